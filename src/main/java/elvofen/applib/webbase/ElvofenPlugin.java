/*
 * Bridges a WebView page to native Android features and helpers. initWebView binds the activity,
 * view and progress bar, installs the two client classes that call back into this object for
 * progress and history, and exposes this object to page script under the name "ElvofenPlugin".
 * loadHomeUrl stores the address in WBConstUtil.HomeUrl and, for non-file URLs, probes it on a
 * worker thread whose result reaches the handler, which then either loads the page or shows an
 * error and a blank page. Script-callable methods wrap hashing, DES, zip, file, sqlite, device,
 * camera, QR scan and FTP helpers; slow ones run on new threads and answer by loading a
 * "javascript:" URL that calls the page's named callback on the UI thread. initWebView must run
 * before loadHomeUrl or any method that uses the context or view.
 */
package elvofen.applib.webbase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import elvofen.applib.ActivityBase;
import elvofen.applib.AppConfig;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsclient.FtpCommClient;
import elvofen.applib.hsservice.FileFtpService;
import elvofen.applib.util.Algorism;
import elvofen.applib.util.BitmapUtil;
import elvofen.applib.util.FileUtil;
import elvofen.applib.util.NetUtil;
import elvofen.applib.util.SqliteDbUtil;
import elvofen.applib.util.StringUtil;
import elvofen.applib.util.SystemUtil;
import elvofen.applib.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class ElvofenPlugin {
	/**
	 * Message codes sent by the probe thread in loadHomeUrl and handled below.
	 */
	private static final int URL_LOAD_OK = 1000;
	private static final int URL_LOAD_ERROR = 2000;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the plugin, so
	 * loadUrl and the error dialog run there instead of on the probe thread.
	 */
	private Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == URL_LOAD_OK) {
				_webView.loadUrl(WBConstUtil.HomeUrl);
			} else if (msg.what == URL_LOAD_ERROR) {
				// The probe thread puts the exception it caught into msg.obj.
				Exception ex = (Exception) msg.obj;
				showErrorPage(ex);
			} else
				super.handleMessage(msg);
		}
	};
	private ActivityBase _context;
	private ProgressBar _progressBar;
	private WebView _webView;
	private ElvofenWebViewClient _webClient;
	private ElvofenWebChromeClient _chromeClient;
	/**
	 * _imgFilePath, _quality, _toWidth and _cameraJSCallbackMethod are written by
	 * cameraStartCapture and read by cameraCaptureCallback; a second capture started before the
	 * first returns overwrites them.
	 */
	private String _imgFilePath;
	private int _quality;
	private int _toWidth;
	private String _cameraJSCallbackMethod;
	/**
	 * Written by qrCodeStartScan and read by qrCodeScanCallback.
	 */
	private String _scanJSCallbackMethod;

	/*---------------------------------------  web -----------------------------------*/
	
	@SuppressWarnings("deprecation")
	public void initWebView(ActivityBase context, WebView webView, ProgressBar progressBar) {
		_context = context;
		_webView = webView;
		_progressBar = progressBar;

		initWebView();

		// Progress 0 makes the bar visible at zero before any page starts.
		onProgressChanged(0);
	}

	@SuppressWarnings("deprecation")
	private void initWebView() {
		// webView
		// 设置页面的CLIENT
		_webClient = new ElvofenWebViewClient(_context, ElvofenPlugin.this);
		// The client gets this plugin so page start, finish and history events can drive
		// onProgressChanged and doUpdateVisitedHistory.
		_webView.setWebViewClient(_webClient);
		// 设置进度条的页面
		_chromeClient = new ElvofenWebChromeClient(_context, ElvofenPlugin.this);
		_webView.setWebChromeClient(_chromeClient);
		// 这一句是支持JS
		_webView.addJavascriptInterface(this, "ElvofenPlugin");

		// 设置编码utf-8
		WebSettings settings = _webView.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		// 支持js解析
		settings.setJavaScriptEnabled(true);

		// Plugin state and render priority are only set below API 18.
		if (Build.VERSION.SDK_INT < 18) {
			// 运行插件
			settings.setPluginState(WebSettings.PluginState.ON);
			// 页面优先渲染
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		}
		// 设置缓存目录，启用并使用缓存
		String cacheDir = _context.getElvofenApp().getCacheDir().getAbsolutePath();
		// The same cache directory serves the app cache, the database path (below API 18) and the
		// geolocation database.
		settings.setAppCachePath(cacheDir);
		settings.setDomStorageEnabled(true);
		settings.setAllowContentAccess(true);
		settings.setAllowFileAccess(true);
		// The cache mode is chosen once, from connectivity at init time; when offline, cached
		// content is used before the network.
		if (NetUtil.isNetworkConnected(_context))
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		else
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 尝试使用缓存
		settings.setAppCacheEnabled(true);
		// 数据库
		settings.setDatabaseEnabled(true);
		if (Build.VERSION.SDK_INT < 18) {
			settings.setDatabasePath(cacheDir);
		}
		// 地理位置
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(cacheDir);
		// 禁用长按
		_webView.setLongClickable(false);
		// 构造后获取焦点
		_webView.requestFocusFromTouch();

		// Only ACTION_DOWN is looked at; the back key is consumed only when the WebView has
		// history, otherwise it passes on to the activity.
		_webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
					return flag;
				}
				if (keyCode == KeyEvent.KEYCODE_BACK && _webView.canGoBack()) { // 表示按返回键
					flag = true;
					_webView.goBack(); // 后退
				}
				return flag;
			}
		});

	}

	/**
	 * 设置浏览器的滚动条
	 */
	void onProgressChanged(int newProgress) {
		if (_progressBar != null) {
			// Below 100 the bar is shown with the value; at 100 it is set and hidden. The clients
			// send 1 on page start and 100 on finish.
			if (newProgress < 100) {
				_progressBar.setVisibility(ProgressBar.VISIBLE);
				_progressBar.setProgress(newProgress);
			} else {
				_progressBar.setProgress(newProgress);
				_progressBar.setVisibility(ProgressBar.INVISIBLE);
			}
		}
	}

	/**
	 * 更新历史
	 */
	void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		if (view != null) {
			if (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
			String homeUrl = WBConstUtil.HomeUrl.trim();
			if (homeUrl.endsWith("/"))
				homeUrl = homeUrl.substring(0, homeUrl.length() - 1);
			if (homeUrl.equalsIgnoreCase(url))
				view.clearHistory();
		}
	}

	public void loadHomeUrl(String homeUrl) {
		// Stored globally before loading because the probe thread and the handler both read
		// WBConstUtil.HomeUrl later.
		WBConstUtil.HomeUrl = homeUrl;
		try {
			if (WBConstUtil.HomeUrl.toLowerCase().startsWith("file://")) {
				_webView.loadUrl(WBConstUtil.HomeUrl);
			} else {
				// 加载 URL 之前先访问一次以验证是否出错
				// 必须在非 UI 线程中调用
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message msg = _handler.obtainMessage();
						try {
							NetUtil.tryAccessUrl(WBConstUtil.HomeUrl);
							msg.what = URL_LOAD_OK;
						} catch (Exception ex) {
							msg.what = URL_LOAD_ERROR;
							msg.obj = ex;
						}
						_handler.sendMessage(msg);
					}
				}).start();
			}
		} catch (Exception ex) {
			// Catches exceptions raised synchronously here, such as from loadUrl or starting the
			// thread.
			showErrorPage(ex);
		}
	}

	// 显示错误页面
	private void showErrorPage(Exception ex) {
		// Hides the progress bar first; the blank page that follows is ignored by both clients, so
		// it does not show the bar again.
		onProgressChanged(100);
		String message = StringUtil.getErrorMsg(ex);
		_context.showAlertDialog("加载失败", message, null);
		_webView.loadUrl("about:blank");
	}

	/*--------------------------------------- 加密解密（MD5/DES） ----------------------------------*/

	/*
	 * 获取md5摘要
	 */
	@JavascriptInterface
	public String getMD5String(String data) {
		// Any exception yields an empty string; the same holds for encrypt and decrypt.
		String retStr = "";
		try {
			retStr = Algorism.MD5Digest(data);
		} catch (Exception ex) {
		}
		return retStr;
	}

	/*
	 * DES加密，输入输出均使用Hex值
	 */
	@JavascriptInterface
	public String encrypt(String key, String ClearSrcData) {
		String retStr = "";
		try {
			Algorism dw = new Algorism();
			retStr = dw.DESEnStrHex(key, ClearSrcData);
		} catch (Exception ex) {
		}
		return retStr;
	}

	/*
	 * DES解密，输入输出均使用Hex值
	 */
	@JavascriptInterface
	public String decrypt(String key, String InCodeStr) {
		String retStr = "";
		try {
			Algorism dw = new Algorism();
			retStr = dw.DESDeStrHex(key, InCodeStr);
		} catch (Exception ex) {
		}
		return retStr;
	}

	/*--------------------------------------- 压缩解压，图像压缩 ----------------------------------*/

	/*
	 * 压缩函数，如果要压缩字符串必须先转成字节，输出为HEX值的字符串
	 */
	@JavascriptInterface
	public String compress(String inStr) {
		// The string is turned to bytes, zipped over the whole array and returned as hex;
		// exceptions from these helpers are not caught here.
		byte[] tmp = StringUtil.stringToBytes(inStr);
		tmp = ZipUtil.compress(tmp, 0, tmp.length);
		String oStr = StringUtil.bytesToHexStr(tmp);
		return oStr;
	}

	/*
	 * 解压函数，输入HEX值的字符串，输出为字符串
	 */

	@JavascriptInterface
	public String uncompress(String inHexStr) {
		// Hex decoding is outside the try, while a decompression failure returns "".
		byte[] tmp = StringUtil.hexStrToBytes(inHexStr);
		String oStr = "";
		try {
			tmp = ZipUtil.uncompress(tmp, 0, tmp.length);
			oStr = StringUtil.bytesToString(tmp);
		} catch (Exception ex) {
		}
		return oStr;
	}

	/**
	 * 图像压缩
	 * 
	 * @param fileName
	 *            文件名
	 * @param toWider
	 *            压缩到的宽度
	 * @return 是否成功
	 */
	@JavascriptInterface
	public int compressImage(String fileName, int toWider) {
		// checkInStorage throws IllegalArgumentException for a path outside the storage root; the
		// JPEG quality passed on is fixed at 90.
		checkInStorage(fileName);
		return BitmapUtil.compressImage(_context, fileName, 90, toWider);
	}

	/*--------------------------------------- 文件(存放位置:AppConfig.getStorageRootDir()) ----------------*/

	private static String getFilePath(String siteName, String fileName) {
		// The path is root/SiteDir/siteName/fileName, and both levels are checked: with siteName
		// "a" and fileName "../b/x" the result resolves to SiteDir/b/x, outside SiteDir/a, and is
		// rejected. The site directory is created even for read-only calls such as fileExists.
		String siteRoot = AppConfig.getStorageRootDir() + File.separator + "SiteDir";
		String fileDir = siteRoot + File.separator + siteName;
		String fileFullName = fileDir + File.separator + fileName;
		if (!isInsideDir(siteRoot, fileDir) || !isInsideDir(fileDir, fileFullName))
			throw new IllegalArgumentException("Invalid file path: " + siteName + File.separator + fileName);
		File file1 = new File(fileDir);
		if (!file1.exists())
			file1.mkdirs();
		return fileFullName;
	}

	// 页面给出的文件全路径须位于存储目录(AppConfig.getStorageRootDir())之内
	private static void checkInStorage(String fullFilePath) {
		if (!isInsideDir(AppConfig.getStorageRootDir(), fullFilePath))
			throw new IllegalArgumentException("Invalid file path: " + fullFilePath);
	}

	// 判断路径是否位于指定目录之内
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			// Canonical paths resolve ".." and symbolic links; the separator is appended so that
			// for base "/root/ab" a target "/root/abc" fails while "/root/ab/x" and "/root/ab"
			// itself pass. An IOException counts as outside.
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param fileName
	 *            文件名
	 * @return 是否存在
	 */
	@JavascriptInterface
	public boolean fileExists(String siteName, String fileName) {
		// fileExists, deleteFile, saveToFile and readFromFile all go through getFilePath, so a
		// rejected name throws before FileUtil is reached.
		String filePathName = getFilePath(siteName, fileName);
		return FileUtil.fileExists(filePathName);
	}

	/**
	 * 删除文件
	 * 
	 * @param fileName
	 *            文件名
	 * @return 是否成功
	 */
	@JavascriptInterface
	public boolean deleteFile(String siteName, String fileName) {
		String filePathName = getFilePath(siteName, fileName);
		return FileUtil.deleteFile(filePathName);
	}

	/**
	 * 存储字符串到文件
	 * 
	 * @param fileName
	 *            文件名
	 * @param strContent
	 *            字符串
	 * @return 是否成功
	 */
	@JavascriptInterface
	public boolean saveToFile(String siteName, String fileName, String strContent) {
		String filePathName = getFilePath(siteName, fileName);
		return FileUtil.saveToFile(_context, filePathName, strContent);
	}

	/**
	 * 读取文件为字符串
	 * 
	 * @param fileName
	 *            文件名
	 * @return 文件内容字符串
	 */
	@JavascriptInterface
	public String readFromFile(String siteName, String fileName) {
		String filePathName = getFilePath(siteName, fileName);
		String retStr = FileUtil.readFromFile(_context, filePathName);
		return retStr;
	}

	/**
	 * 读取存储目录(AppConfig.getStorageRootDir())内的任意文件为字符串
	 * 
	 * @param fullFilePath
	 *            文件名
	 * @return 文件内容字符串
	 */
	@JavascriptInterface
	public String readAnyFile(String fullFilePath, String isMime) {
		checkInStorage(fullFilePath);
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text, or
		// null, means false.
		String retStr = FileUtil.readAnyFile(_context, fullFilePath, Boolean.parseBoolean(isMime));
		return retStr;
	}

	/**--------------------------------------- SqliteDbUtil(存放位置:AppConfig.getStorageRootDir()) --------------*/

	/**
	 * sqlite数据库是否存在
	 * 
	 * @param dbName
	 *            数据库名称
	 * @return 是否存在
	 */
	@JavascriptInterface
	public boolean dbIsExists(String dbName) {
		// The database calls pass the name straight to SqliteDbUtil without the path checks used
		// for files.
		return SqliteDbUtil.dbIsExists(dbName);
	}

	/**
	 * 打开或创建sqlite数据库
	 * 
	 * @param dbName
	 *            数据库名称
	 * @return 是否成功
	 */
	@JavascriptInterface
	public boolean openOrCreateDB(String dbName) {
		return SqliteDbUtil.openOrCreateDB(_context, dbName);
	}

	/**
	 * 关闭数据库连接
	 * 
	 * @param dbName
	 *            数据库名称
	 * @return 是否成功
	 */
	@JavascriptInterface
	public boolean closeDB(String dbName) {
		return SqliteDbUtil.closeDB(_context, dbName);
	}

	/**
	 * 删除数据库
	 * 
	 * @param dbName
	 *            数据库名称
	 * @return 是否成功
	 */
	@JavascriptInterface
	public boolean deleteDB(String dbName) {
		return SqliteDbUtil.deleteDB(_context, dbName);
	}

	/**
	 * 执行sql语句
	 * 
	 * @param dbName
	 *            数据库名称
	 * @param sql
	 *            sql语句
	 * @return 是否成功
	 */
	@JavascriptInterface
	public boolean execSql(String dbName, String sql) {
		return SqliteDbUtil.execSql(_context, dbName, sql);
	}

	/**
	 * 查询sql语句返回JSONArray的字符串
	 * 
	 * @param dbName
	 *            数据库名称
	 * @param sql
	 *            sql语句
	 * @return 查询的结果
	 */
	@JavascriptInterface
	public String querySql(String dbName, String sql) {
		JSONArray jsData = SqliteDbUtil.querySqlForJson(_context, dbName, sql);
		// The query result goes back to the page as JSON array text.
		String retStr = jsData.toString();
		return retStr;
	}

	/**
	 * --------------------------------------- 界面显示，系统/设备信息，系统操作，拨打电话等 ----------------*/

	/**
	 * 显示短时间Toast
	 * 
	 * @param content
	 *            内容
	 */
	@JavascriptInterface
	public void showShortToast(String content) {
		_context.showShortToast(content);
	}

	/**
	 * 显示长时间Toast
	 * 
	 * @param content
	 *            内容
	 */
	@JavascriptInterface
	public void showLongToast(String content) {
		_context.showLongToast(content);
	}

	/**
	 * 获取设备类型
	 * 
	 * @return 设备类型
	 */
	@JavascriptInterface
	public int getDeviceType() {
		return SystemUtil.getDeviceType(_context);
	}

	/**
	 * 获取设备机器码
	 * 
	 * @return 机器码
	 */
	@JavascriptInterface
	public String getMachineCode() {
		return SystemUtil.getMachineCode(_context);
	}

	/**
	 * 发送短信
	 * 
	 * @param phone
	 *            电话号码
	 * @param message
	 *            短信内容
	 */
	@JavascriptInterface
	public void sendSmsMessage(String phone, String message) {
		SystemUtil.sendSmsMessage(phone, message);
	}

	/**
	 * 发送邮件
	 * 
	 * @param mailTos
	 *            邮件地址
	 * @param subject
	 *            邮件标题
	 * @param body
	 *            邮件内容
	 */
	@JavascriptInterface
	public void sendMail(String mailTos, String subject, String body) {
		SystemUtil.sendMail(_context, mailTos, subject, body);
	}

	/**
	 * 打电话
	 * 
	 * @param phone
	 *            电话号码
	 */
	@JavascriptInterface
	public void callTelphone(String phone) {
		SystemUtil.callTelphone(_context, phone);
	}

	/**
	 * 获取位置
	 * 
	 * @return 经纬度
	 */
	@JavascriptInterface
	public String getLocation() {
		return SystemUtil.getLocation(_context);
	}

	/**
	 * 退出系统
	 */
	@JavascriptInterface
	public void quitSystem() {
		// Ends the whole process, not just the activity.
		System.exit(0);
	}

	/*--------------------------------------- 照相，扫码等等 --------------------------------------*/
	/**
	 * 开始拍照
	 * 
	 * @param quality
	 *            照片压缩率：0-100
	 * @param toWidth
	 *            照片最终宽度
	 * @param jsCallbackMethod
	 *            JS回调函数，该js函数带一个参数，为拍的照片全路径，如拍照失败，则参数为""
	 */
	@JavascriptInterface
	public void cameraStartCapture(int quality, int toWidth, String jsCallbackMethod) {
		// The file name is "image_" plus a yyyyMMddHHmmss stamp in the temp directory, so two
		// captures in the same second share a name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStamp = formatter.format(new Date());
		_imgFilePath = AppConfig.getStorageTempDir() + File.separator + "image_" //
				+ timeStamp + ".jpg";
		_quality = quality;
		_toWidth = toWidth;
		_cameraJSCallbackMethod = jsCallbackMethod;
		_context.setTag("1");
		_context.startCameraCapture(_imgFilePath);
	}

	/**
	 * 拍照结束
	 * 
	 * @param retFlag
	 *            照片是否拍摄成功
	 */
	public void cameraCaptureCallback(boolean retFlag) {
		// Without a stored callback name the captured file is left as taken and nothing is
		// reported.
		if (!StringUtil.isNullOrEmpty(_cameraJSCallbackMethod)) {
			try {
				String outputFile = "";
				if (retFlag) {
					// JPGE压缩处理
					Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
					// The photo is re-encoded as JPEG at _quality into a "_tmp" file, which then
					// replaces the original by delete and rename.
					Bitmap bm = BitmapFactory.decodeFile(_imgFilePath);
					String tmpFilePath = _imgFilePath + "_tmp";
					FileOutputStream fos = new FileOutputStream(tmpFilePath);
					try {
						bm.compress(format, _quality, fos);
						fos.flush();
					} finally {
						fos.close();
					}
					File imgFile = new File(_imgFilePath);
					imgFile.delete();
					File tmpFile = new File(tmpFilePath);
					tmpFile.renameTo(imgFile);

					outputFile = _imgFilePath;
					// 压缩处理
					if (_toWidth > 0) {
						// A negative result from compressImage clears the reported path, so the
						// page gets "".
						if (compressImage(_imgFilePath, _toWidth) < 0) {
							outputFile = "";
						}
					}
				}
				// 调JavaScript方法
				final String jsScript = "javascript:" //
						+ _cameraJSCallbackMethod + "('" + outputFile + "');";
				_context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							_webView.loadUrl(jsScript);
						} catch (Exception e) {
							_context.showAlertDialog("拍照回调失败：\r\n" + StringUtil.getErrorMsg(e), null);
						}
					}
				});
			} catch (Exception e) {
				_context.showAlertDialog("拍照回调失败：\r\n" + StringUtil.getErrorMsg(e), null);
			}
		}
	}

	/**
	 * 扫码开始
	 * 
	 * @param title
	 *            窗口标题
	 * @param jsCallbackMethod
	 *            JS回调函数，该js函数带一个参数，为扫码结果
	 */
	@JavascriptInterface
	public void qrCodeStartScan(String title, String jsCallbackMethod) {
		_scanJSCallbackMethod = jsCallbackMethod;

		_context.setTag("1");
		_context.startScanQRCode(title);
	}

	/**
	 * 扫码结束
	 * 
	 * @param retFlag
	 *            扫码是否成功
	 * @param qrCode
	 *            二维码字符串
	 */
	public void qrCodeScanCallback(boolean retFlag, String qrCode) {
		if (!StringUtil.isNullOrEmpty(_scanJSCallbackMethod)) {
			try {
				// 调JavaScript方法
				final String jsScript = "javascript:" //
						+ _scanJSCallbackMethod + "('" + escapeJsString(qrCode) + "');";
				_context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							_webView.loadUrl(jsScript);
						} catch (Exception e) {
							_context.showAlertDialog("扫码回调失败：\r\n" + StringUtil.getErrorMsg(e), null);
						}
					}
				});
			} catch (Exception e) {
				_context.showAlertDialog("扫码回调失败：\r\n" + StringUtil.getErrorMsg(e), null);
			}
		}
	}

	// 转义字符串，使其可安全放入JS单引号字符串中
	private static String escapeJsString(String value) {
		// A null value returns null, which the string concatenation in the caller renders as null.
		if (value == null)
			return null;
		// Backslashes are doubled first so the ones added for quotes and line breaks are not
		// doubled again; "it's" becomes "it\'s" and a newline becomes the two characters \n.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}

	/**
	 * 创建二维码字符串
	 * 
	 * @param value
	 *            创建二维码的参数
	 * @param widthAndHeight
	 *            宽度和高度
	 * @return 返回二维码字符串
	 */
	@JavascriptInterface
	public String qrCodeCreate(String value, int widthAndHeight) {
		return SystemUtil.createQRCode(_context, value, widthAndHeight);
	}

	/*--------------------------------------- FTP上传下载，删除服务 --------------------------------------*/
	/**
	 * FTP服务器配置
	 * 
	 * @param svrAddr
	 *            服务器地址
	 * @param port
	 *            访问端口
	 * @param userName
	 *            访问账号
	 * @param password
	 *            访问密码
	 */
	@JavascriptInterface
	public void ftpInit(String svrAddr, String port, String userName, String password) {
		// The server settings go to static state in FtpCommClient, shared by every later FTP call.
		FtpCommClient.serverInit(svrAddr, port, userName, password);
	}

	/**
	 * 获取一个全路径（服务器端）
	 * 
	 * @param suffix
	 *            文件后缀
	 * @return 返回全路径
	 * 
	 * @throws Exception
	 */
	public String newFullPath(String suffix) throws Exception {
		// Not annotated with @JavascriptInterface, so page script cannot call it.
		return FileFtpService.newFullPath(suffix);
	}

	/**
	 * FTP下载
	 * 
	 * @param fullPath
	 *            文件全路径名字符串
	 * @param hasSmallImg
	 *            是否是小图
	 * @param isCheckMD5
	 *            是否要校验MD5
	 * @param jsCallbackMethod
	 *            JS回调函数，该js函数带一个ThreadReturn参数
	 */
	@JavascriptInterface
	public void ftpDownload(final String fullPath, final boolean hasSmallImg, final boolean isCheckMD5,
			final String jsCallbackMethod) {
		// The work runs on a new thread; the callback gets a ThreadReturnInfo JSON object with
		// flag 0, "OK" and the local path, or flag -1 and the exception message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ThreadReturnInfo result = new ThreadReturnInfo();
				try {
					// 取图像路径
					String localFilePath = FileUtil.loadImageFilePath(_context, fullPath, hasSmallImg, isCheckMD5);
					result.setSucceedFlag(0);
					result.setErrorMsg("OK");
					result.setAttachInfo(localFilePath);
				} catch (Exception e) {
					result.setSucceedFlag(-1);
					result.setErrorMsg(e.getMessage());
				}
				// 组织回调函数字符串
				final String jsScript = "javascript:" //
						+ jsCallbackMethod + "(" + result.toJSON().toString() + ");";
				_context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							_webView.loadUrl(jsScript);
						} catch (Exception e) {
							_context.showAlertDialog("下载文件回调失败：\r\n" + StringUtil.getErrorMsg(e), null);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * FTP上传
	 * 
	 * @param fullPath
	 *            文件全路径名字符串
	 * @param localFilePath
	 *            本地文件路径字符串
	 * @param jsCallbackMethod
	 *            JS回调函数，该js函数带一个ThreadReturn参数
	 */
	@JavascriptInterface
	public void ftpUpload(final String fullPath, final String localFilePath, final String jsCallbackMethod) {
		// The local path is checked before the thread starts, so a rejected path throws to the
		// calling script and no callback follows.
		checkInStorage(localFilePath);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ThreadReturnInfo result = new ThreadReturnInfo();
				try {
					// 上传接口
					String newfullPath = FileUtil.uploadFromFilePath(localFilePath, fullPath);
					result.setSucceedFlag(0);
					result.setErrorMsg("OK");
					result.setAttachInfo(newfullPath);
				} catch (Exception e) {
					result.setSucceedFlag(-1);
					result.setErrorMsg(e.getMessage());
				}
				// 组织回调函数字符串
				final String jsScript = "javascript:" //
						+ jsCallbackMethod + "(" + result.toJSON().toString() + ");";
				_context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							_webView.loadUrl(jsScript);
						} catch (Exception e) {
							_context.showAlertDialog("上传文件回调失败：\r\n" + StringUtil.getErrorMsg(e), null);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * FTP删除
	 * 
	 * @param fullPath
	 *            文件全路径名字符串
	 * @param jsCallbackMethod
	 *            JS回调函数，该js函数带一个ThreadReturn参数
	 */
	@JavascriptInterface
	public void ftpDelete(final String fullPath, final String jsCallbackMethod) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// FileFtpService.deleteFile builds the ThreadReturnInfo itself, so no exception
				// handling is done around it here.
				ThreadReturnInfo result = FileFtpService.deleteFile(fullPath);

				// 组织回调函数字符串
				final String jsScript = "javascript:" //
						+ jsCallbackMethod + "(" + result.toJSON().toString() + ");";
				_context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							_webView.loadUrl(jsScript);
						} catch (Exception e) {
							_context.showAlertDialog("删除文件回调失败：\r\n" + StringUtil.getErrorMsg(e), null);
						}
					}
				});
			}
		}).start();
	}

}
