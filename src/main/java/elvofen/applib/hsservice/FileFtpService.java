/*
 * Moves files between the device and a remote file store through FtpCommClient. Each transfer,
 * delete or query method opens its own client, fills the client's send-parameter map with a FuncNo
 * and the target split from a full path, exchanges request and reply, and disposes the client in a
 * finally block. These methods report failure through a ThreadReturnInfo with SucceedFlag -1
 * instead of throwing, which lets the stream, byte and local-file overloads wrap each other. Full
 * paths have the form target name, slash, inner path; newFullPath builds one from a directory name
 * cached per target. setTimeUploadFiles keeps one static directory watcher that uploads matching
 * local files on a background thread whenever a file is written or moved in.
 */
package elvofen.applib.hsservice;

import android.os.FileObserver;
import android.util.Log;

import elvofen.applib.ActivityBase;
import elvofen.applib.AppConfig;
import elvofen.applib.AppConstUtil;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsclient.ClientReturnInfo;
import elvofen.applib.hsclient.CommClient;
import elvofen.applib.hsclient.FtpCommClient;
import elvofen.applib.util.DateUtil;
import elvofen.applib.util.FileUtil;
import elvofen.applib.util.NetUtil;
import elvofen.applib.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/// 
/// 文件上传下载服务
///     封装与服务器的网络通讯并提供调用接口
/// 
public final class FileFtpService {
    // 客户端的唯一标识
    private static final String ID = UUID.randomUUID().toString().replace("-", "");
    
    ////////////////////////////////////////////////////////////////////
    
    /// 
    /// 上传或下载字节缓存的大小（单位：KB）
    /// 
    public static int MaxBuffer = 100;
    
    ////////////////////////////////////////////////////////////////////
    
    // 服务端服务目录名与文件的根虚拟目录名之间的映射
    private static LinkedHashMap<String, String> _usableDirs = new LinkedHashMap<String, String>();
    
    /**
     * 获取服务器上的完整路径文件名
     * @param targetName 虚拟目录根名
     * @param targetPath 文件虚拟目录路径和文件名
     * @return String
     */
    public static String getFullPath(String targetName, String targetPath) {
        // Backslashes are turned into slashes first so the result has the form splitFullPath
        // expects; for example target "docs" with "a\b.txt" is combined with "a/b.txt".
        String fullPath = StringUtil.pathCombine(targetName, targetPath.replace('\\','/'));
        return fullPath;
    }
    
    /**
     * 通过文件的扩展名新生成一个在服务器上唯一的文件路径名。
     * @param ext 文件扩展名（如：.txt 或 txt）
     * @return String
     * @throws Exception 
     */
    public static String newFullPath(String ext) throws Exception {
        // Null becomes empty, and a bare extension gets a leading dot: "txt" becomes ".txt",
        // ".txt" stays as it is, and "" stays empty so the new name has no extension.
        ext = (ext == null) ? "" : ext;
        ext = ((ext.equals("") || ext.startsWith(".")) ? ext : ("." + ext));
        // The directory comes from getUsableDir, which asks the server only on the first call for
        // a target and then reuses the cached name, so every path built in this process for that
        // target shares one directory.
        String numDir = getUsableDir(AppConstUtil.FILEFTP_TARGETNAME);
        String fullPath = StringUtil.pathCombine(AppConstUtil.FILEFTP_TARGETNAME, numDir);
        // A 32-character random name keeps new files apart inside that shared directory; the
        // result is target, directory and name joined by pathCombine.
        fullPath = StringUtil.pathCombine(fullPath, StringUtil.getRandomString(32) + ext);
        return fullPath;
    }
    
    /**
     * 拆分完整的远程文件路径名。outTargets[0]=目标名；outTargets[1]=路径和文件名
     * @param fullPath 完整的服务器文件路径名
     * @param outTargets 存放拆分结果的字符串数组（长度为2）
     */
    public static void splitFullPath(String fullPath, String[] outTargets) {
        // Normalising separators lets both \ and / appear in the input. The first segment is the
        // target and everything after the first slash is the inner path: "docs/a/b.txt" yields
        // ["docs", "a/b.txt"]. The input must contain a separator after the target, otherwise the
        // substring start lies past the end of the string and an exception is thrown.
        fullPath = fullPath.replace('\\','/');
        String[] ss = fullPath.split("/");
        outTargets[0] = ss[0];
        outTargets[1] = fullPath.substring(outTargets[0].length()+1);
    }
    
    /**
     * 下载服务器上的文件
     * @param fullPath 服务器上完整的目标文件路径名
     * @param outStream 用于外部输出文件内容的输出流
     * @return 返回 ThreadReturnInfo，成功时 SucceedFlag 为 0，失败时为 -1 并带有客户端异常
     */
    public static ThreadReturnInfo downloadFile(String fullPath, OutputStream outStream) {
        ThreadReturnInfo result = new ThreadReturnInfo();
        
        // The client is created before the try so the finally block can dispose it on every path,
        // including the early argument check.
        CommClient client = new FtpCommClient();
        try {
            if (StringUtil.isNullOrEmpty(fullPath))
                throw new Exception("参数 fullPath 不能为空！");
            String[] outTargets = new String[2];
            splitFullPath(fullPath, outTargets);
            
            if (!client.connect())
                throw client.getLastException();
            
            // The first request asks from position 0 with the chunk size in KB taken from
            // MaxBuffer; the same map is reused for later requests with only Position changed.
            Map<String, String> headParam = client.getSendParam();
            headParam.put("FuncNo", "2000");
            headParam.put("TargetName", outTargets[0]);
            headParam.put("Name", outTargets[1]);
            headParam.put("SyncAttr", Boolean.toString(false));
            headParam.put("MaxBuffer", String.valueOf(MaxBuffer));
            headParam.put("Position", "0");
            
            // The reply to this request carries the first chunk as Content and the total FileSize
            // as a received parameter.
            if (client.send(1110, (byte[])null) != 0)
                throw client.getLastException();
            ClientReturnInfo stateData= client.receiveBytes();
            // Flag -4 on the first reply is reported as a missing file; any other non-zero flag is
            // reported through the client's last exception.
            if (stateData.Flag == -4)
                throw new Exception("文件已不存在！");
            if (stateData.Flag != 0)
                throw client.getLastException();
            
            // FileSize is parsed as a long, so sizes above the int range stay comparable with the
            // running position.
            long fileSize = Long.parseLong((String)client.getReceivedParam().get("FileSize"));
            
            long position = 0;
            byte[] data = null;
            // Each pass writes the chunk already received and then stops once position reaches
            // fileSize; otherwise it requests the next chunk from the new position. A zero-byte
            // file ends on the first pass with nothing written.
            while (true) {
                // 下载传回的新内容并输出到外部的流中
                data = (byte[])stateData.Content; 
                if ((data != null) && (data.length > 0)) {
                    outStream.write(data, 0, data.length);
                    position += data.length;
                }
                
                if (position >= fileSize) {
                    break;
                }
                // An empty chunk before the end would make the next request ask for the same
                // position again, so it is reported as incomplete content instead.
                if ((data == null) || (data.length == 0))
                    throw new Exception("文件内容不完整！");
                
                // 下载新内容
                headParam.put("Position", Long.toString(position));
                if (client.send(1110, (byte[])null) != 0)
                    throw client.getLastException();
                stateData= client.receiveBytes();
                if (stateData.Flag != 0)
                    throw client.getLastException();
            }
            
            result.setSucceedFlag(0);
        } catch (Exception ex) {
            result.setSucceedFlag(-1);
            result.setClientException(ex);
        }
        finally {
            client.dispose();
        }
        return result;
    }
    
    /**
     * 下载服务器上的文件到本地指定的文件中
     * @param fullPath 服务器上完整的目标文件路径名
     * @param localFilePath 本地生绝对路径文件名（如果为空字符串或null，则会自动生成一个唯一的临时文件路径）
     * @return 返回 ThreadReturnInfo，成功时 SucceedFlag 为 0 且 AttachInfo 为本地文件路径名；
     *                          失败时 SucceedFlag 为 -1 并带有客户端异常
     */
    public static ThreadReturnInfo downloadFile(String fullPath, String localFilePath) {
        ThreadReturnInfo result;
        try {
            // With no local path given, a name is made in the storage temp directory from a
            // dashless UUID plus the server file's suffix; the caller learns it from AttachInfo.
            if (StringUtil.isNullOrEmpty(localFilePath)) {
                String ext = FileUtil.getFileSuffix(fullPath); // 保持扩展名与服务器文件一致
                localFilePath = AppConfig.getStorageTempDir() + File.separator + UUID.randomUUID().toString().replace("-","") + ext;
            }
            File localFile = new File(localFilePath); // 确保目录都存在 
            localFile.mkdirs();
            // An existing file is deleted and recreated, and the stream is opened with append
            // false, so the download always starts from an empty file.
            if (localFile.exists())
                localFile.delete();
            localFile.createNewFile();
            
            OutputStream outStream = new FileOutputStream(localFile, false);
            try {
                result = downloadFile(fullPath, outStream);
                // Flushing and setting AttachInfo happen only on success; on failure the stream
                // overload's result is returned as it is, and the stream is still closed by the
                // finally block.
                if (result.getSucceedFlag() == 0) {
                    outStream.flush();
                    result.setAttachInfo(localFilePath);
                }
            } finally {
                outStream.close();
            }
        } catch (Exception ex) {
            // Exceptions reaching here come from creating the file or the stream, or from closing
            // it, and get their own failure result.
            result = new ThreadReturnInfo();
            result.setSucceedFlag(-1);
            result.setClientException(ex);
        }
        return result;
    }
    
    /**
     * 上传文件到服务器上
     * @param fullPath 服务器上完整的目标文件路径名
     * @param content 文件内容
     * @return 返回 ThreadReturnInfo，成功时 SucceedFlag 为 0，失败时为 -1 并带有客户端异常
     */
    public static ThreadReturnInfo uploadFile(String fullPath, byte[] content) {
        ThreadReturnInfo result = new ThreadReturnInfo();
        CommClient client = new FtpCommClient();
        try {
            if (StringUtil.isNullOrEmpty(fullPath))
                throw new Exception("参数 fullPath 不能为空！");
            String[] outTargets = new String[2];
            splitFullPath(fullPath, outTargets);
            
            if (!client.connect())
                throw client.getLastException();
            
            Map<String, String> headParam = client.getSendParam();
            // The upload is described as a Created change carrying the whole size, the current
            // time and this process's random ClientID; Position tells the server where each chunk
            // belongs.
            headParam.put("ServiceNo", "1110");
            headParam.put("FuncNo", "1000");
            headParam.put("TargetName", outTargets[0]);
            headParam.put("ChangeType", "Created");
            headParam.put("Name", outTargets[1]);
            headParam.put("IsDir", Boolean.toString(false));
            // content.length is read here, so null content throws inside the try and comes back as
            // a -1 result.
            headParam.put("FileSize", Long.toString(content.length));
            headParam.put("FileTime", DateUtil.dateTimeToString(new Date()));
            headParam.put("FileAttr", String.valueOf(0));
            headParam.put("ClientID", ID);
            headParam.put("Position", "0");
            
            // The chunk size is MaxBuffer KB. With 100, chunks are 102400 bytes, so 250000 bytes
            // go as 102400, 102400 and 45200 at positions 0, 102400 and 204800. Empty content
            // sends nothing and still reports success.
            int maxUploadBuf = MaxBuffer * 1024;
            int sentTotal = 0;
            while (true) {
                if (sentTotal >= content.length)
                    break;
                
                int dataSize = Math.min(maxUploadBuf, content.length-sentTotal);
                
                // Each chunk is sent with the current header map and must be acknowledged with
                // flag 0 before the next one; Position is advanced only after that
                // acknowledgement.
                if (client.send(client.getSendParam(), content, sentTotal, dataSize) != 0)
                    throw client.getLastException();
                ClientReturnInfo stateData= client.receiveBytes();
                if (stateData.Flag != 0)
                    throw client.getLastException();
                
                sentTotal += dataSize;
                headParam.put("Position", Integer.toString(sentTotal));
            }
            
            result.setSucceedFlag(0);
        } catch (Exception ex) {
            result.setSucceedFlag(-1);
            result.setClientException(ex);
        }
        finally {
            client.dispose();
        }
        return result;
    }
    
    /**
     * 上传文件到服务器上
     * @param fullPath 服务器上完整的目标文件路径名
     * @param inStream 待上传文件的流
     * @return 返回 ThreadReturnInfo，成功时 SucceedFlag 为 0，失败时为 -1 并带有客户端异常
     */
    public static ThreadReturnInfo uploadFile(String fullPath, InputStream inStream) {
        ThreadReturnInfo result;
        try {
            // The whole stream is read until its end. An empty stream yields
            // empty content, which the byte[] overload reports as success.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // The read buffer matches the upload chunk size, but the whole stream is collected in
            // memory before any network traffic, so memory use grows with the file size. The
            // stream is not closed here; the caller owns it.
            byte[] chunk = new byte[MaxBuffer * 1024];
            int readCount;
            while ((readCount = inStream.read(chunk, 0, chunk.length)) != -1)
                buffer.write(chunk, 0, readCount);
            byte[] content = buffer.toByteArray();
            result = uploadFile(fullPath, content);
        } catch (Exception ex) {
            result = new ThreadReturnInfo();
            result.setSucceedFlag(-1);
            result.setClientException(ex);
        }
        return result;
    }
    
    /**
     * 上传本地指定的文件到服务器上
     * @param fullPath 服务器上完整的目标文件路径名
     * @param localFilePath 本地生绝对路径文件名
     * @return 返回 ThreadReturnInfo，成功时 SucceedFlag 为 0，失败时为 -1 并带有客户端异常
     */
    public static ThreadReturnInfo uploadFile(String fullPath, String localFilePath) {
        ThreadReturnInfo result;
        try {
            if (StringUtil.isNullOrEmpty(localFilePath))
                throw new Exception("参数 localFilePath 不能为空！");
            
            // The stream is closed in finally whether the upload succeeds, fails or throws; a
            // missing file makes the constructor throw, which becomes a -1 result.
            InputStream inStream = new FileInputStream(localFilePath);
            try {
                result = uploadFile(fullPath, inStream);
            } finally {
                inStream.close();
            }
        } catch (Exception ex) {
            result = new ThreadReturnInfo();
            result.setSucceedFlag(-1);
            result.setClientException(ex);
        }
        return result;
    }
    
    /**
     * 删除服务器上的文件
     * @param fullPath 服务器上完整的目标文件路径名
     * @return 返回 ThreadReturnInfo，成功时 SucceedFlag 为 0，失败时为 -1 并带有客户端异常
     */
    public static ThreadReturnInfo deleteFile(String fullPath) {
        ThreadReturnInfo result = new ThreadReturnInfo();
        CommClient client = new FtpCommClient();
        try {
            if (StringUtil.isNullOrEmpty(fullPath))
                throw new Exception("参数 fullPath 不能为空！");
            String[] outTargets = new String[2];
            splitFullPath(fullPath, outTargets);
            
            if (!client.connect())
                throw client.getLastException();
            
            Map<String, String> headParam = client.getSendParam();
            headParam.put("ServiceNo", "1110");
            headParam.put("FuncNo", "1000");
            headParam.put("TargetName", outTargets[0]);
            // A deletion is described as a Deleted change with size 0; here FileTime is the epoch
            // time in milliseconds, while the upload request sends a formatted date.
            headParam.put("ChangeType", "Deleted");
            headParam.put("Name", outTargets[1]);
            headParam.put("IsDir", Boolean.toString(false));
            headParam.put("FileSize", "0");
            headParam.put("FileTime", Long.toString(new Date().getTime())); // 精确到毫秒
            headParam.put("FileAttr", String.valueOf(0));
            headParam.put("ClientID", ID);
            headParam.put("Position", "0");
            
            // 发送删除请求
            if (client.send((byte[])null) != 0)
                throw client.getLastException();
            // One request and one reply are enough; any non-zero flag fails the call.
            ClientReturnInfo stateData = client.receiveBytes();
            if (stateData.Flag != 0)
                throw client.getLastException();
            
            result.setSucceedFlag(0);
        } catch (Exception ex) {
            result.setSucceedFlag(-1);
            result.setClientException(ex);
        }
        finally {
            client.dispose();
        }
        return result;
    }
    
    /**
     * 获取服务器上文件的大小（字节数）
     * @param fullPath 服务器上完整的目标文件路径名
     * @return 返回 ThreadReturnInfo，成功时 SucceedFlag 为 0 且 AttachInfo 为表示文件大小的字节数（int）；
     *                          失败时 SucceedFlag 为 -1 并带有客户端异常
     */
    public static ThreadReturnInfo getFileSize(String fullPath) {
        ThreadReturnInfo result = new ThreadReturnInfo();
        CommClient client = new FtpCommClient();
        try {
            if (StringUtil.isNullOrEmpty(fullPath))
                throw new Exception("参数 fullPath 不能为空！");
            String[] outTargets = new String[2];
            splitFullPath(fullPath, outTargets);
            
            if (!client.connect())
                throw client.getLastException();
            Map<String, String> headParam = client.getSendParam();
            headParam.put("ServiceNo", "1110");
            headParam.put("FuncNo", "3001");
            headParam.put("TargetName", outTargets[0]);
            headParam.put("Name", outTargets[1]);
            
            if (client.send((byte[])null) != 0)
                throw client.getLastException();
            ClientReturnInfo stateData = client.receiveBytes();
            if (stateData.Flag != 0)
                throw client.getLastException();
            
            // The size is parsed with Integer.parseInt, so AttachInfo holds an Integer; a missing
            // FileSize or a value above Integer.MAX_VALUE throws and yields -1.
            String fileSizeText = (String) client.getReceivedParam().get("FileSize");
            result.setSucceedFlag(0);
            result.setAttachInfo(Integer.parseInt(fileSizeText));
        } catch (Exception ex) {
            result.setSucceedFlag(-1);
            result.setClientException(ex);
        }
        finally {
            client.dispose();
        }
        return result;
    }
    
    /**
     * 获取服务器上文件的MD5值
     * @param fullPath 服务器上完整的目标文件路径名
     * @return 返回 ThreadReturnInfo，成功时 SucceedFlag 为 0 且 AttachInfo 为表示文件MD5值的字符串；
     *                          失败时 SucceedFlag 为 -1 并带有客户端异常
     */
    public static ThreadReturnInfo getFileMD5(String fullPath) {
        ThreadReturnInfo result = new ThreadReturnInfo();
        CommClient client = new FtpCommClient();
        try {
            if (StringUtil.isNullOrEmpty(fullPath))
                throw new Exception("参数 fullPath 不能为空！");
            String[] outTargets = new String[2];
            splitFullPath(fullPath, outTargets);
            
            if (!client.connect())
                throw client.getLastException();
            Map<String, String> headParam = client.getSendParam();
            headParam.put("ServiceNo", "1110");
            headParam.put("FuncNo", "3002");
            headParam.put("TargetName", outTargets[0]);
            headParam.put("Name", outTargets[1]);
            
            if (client.send((byte[])null) != 0)
                throw client.getLastException();
            ClientReturnInfo stateData = client.receiveBytes();
            if (stateData.Flag != 0)
                throw client.getLastException();
            
            // FileMD5 is passed through as received, without any checking or reformatting.
            String md5 = (String) client.getReceivedParam().get("FileMD5");
            result.setSucceedFlag(0);
            result.setAttachInfo(md5);
        } catch (Exception ex) {
            result.setSucceedFlag(-1);
            result.setClientException(ex);
        }
        finally {
            client.dispose();
        }
        return result;
    }
    
    /**
     * 获取一个当前可用的该目标名在服务器上的目录名（不含目标名和后续目录）
     * @param targetName 目标名
     */
    public static String getUsableDir(String targetName) throws Exception {
        // The directory is cached per target for the life of the process: the first call asks the
        // server and later calls reuse the name. A failed lookup throws before anything is stored,
        // so the next call asks again.
        if (!_usableDirs.containsKey(targetName)) { 
            _usableDirs.put(targetName, privateGetUsableDir(targetName));
        }
        return _usableDirs.get(targetName);
    }
    
    /**
     * Guards the replacement of the single watcher in setTimeUploadFiles.
     */
    private final static Object _lockObj = new Object(); 
    /**
     * Unlike the other operations, this one throws instead of returning a result. It sends
     * function 4000 with MaxCount 10000 and an empty string body, and the reply's DirName is the
     * directory name without the target in front.
     */
    private static String privateGetUsableDir(String targetName) throws Exception {
        String dirName;
        CommClient client = new FtpCommClient();
        try {
            if (StringUtil.isNullOrEmpty(targetName))
                throw new Exception("参数 targetName 不能为空！");
            
            if (!client.connect())
                throw client.getLastException();
            Map<String, String> headParam = client.getSendParam();
            headParam.put("ServiceNo", "1110");
            headParam.put("FuncNo", "4000");
            headParam.put("TargetName", targetName);
            headParam.put("MaxCount", "10000");
            if (client.send("") != 0)
                throw client.getLastException();
            ClientReturnInfo stateData = client.receiveBytes();
            if (stateData.Flag != 0)
                throw client.getLastException();
            dirName = (String) client.getReceivedParam().get("DirName");
        }
        finally {
            client.dispose();
        }
        return dirName;
    }
    
    ////////////////////////////////////////////////////////////////////
    
    private static TimeFileObserver _timeFileObserver;
    
    /**
     * 设置自动上传指定目录下的文件
     * 
     * @param context 上下文
     * @param iFlag 标志（true=设置；false=取消）
     * @param localFileDir 本地文件路径
     * @param fileTypes 文件类型
     * @param targetName 虚拟目标目录
     * @param isDelLocal 上传成功后是否删除本地文件
     */
    public static void setTimeUploadFiles(ActivityBase context, boolean iFlag, 
                                          String localFileDir, String fileTypes, final String targetName, final boolean isDelLocal) {
        // Under the lock any previous watcher is stopped and its IsRunning cleared, so an upload
        // thread it started stops at its next file check. A new watcher is built only when iFlag
        // is true, so calling with false just cancels.
        synchronized(_lockObj) {
            // 停止上一个设置
            if (_timeFileObserver != null) {
                _timeFileObserver.stopWatching();
                _timeFileObserver.IsRunning = false;
                _timeFileObserver = null;
            }
            
            if (iFlag) {
                // A relative directory is placed under the storage root and a trailing separator
                // is removed, so the later substring(LocalFileDir.length()+1) cuts exactly after
                // the slash: "photos/" becomes the root plus "/photos".
                if (!localFileDir.startsWith(File.separator))
                    localFileDir = AppConfig.getStorageRootDir() + File.separator + localFileDir;
                if (localFileDir.endsWith(File.separator))
                    localFileDir = localFileDir.substring(0, localFileDir.length() - 1);
                
                // 文件类型选择字符串的前后自动都加上分号，方便查找
                fileTypes = (StringUtil.isNullOrEmpty(fileTypes) || fileTypes.equals("*") || fileTypes.equals("*.*")) ? 
                        "" : ";" + fileTypes.toLowerCase() + ";"; 
                
                _timeFileObserver = new TimeFileObserver(context, localFileDir, fileTypes, targetName, isDelLocal);
                // Calling startUpload right after startWatching handles files already in the
                // directory, because those produce no event.
                _timeFileObserver.startWatching();
                _timeFileObserver.startUpload();
            }
        }
    }
    
    /**
     * Watches only the given directory itself for files that finished writing or were moved in,
     * and each such event triggers an upload pass. The fields are fixed at construction apart from
     * IsRunning.
     */
    private static class TimeFileObserver extends FileObserver { 
        private static final String TAG = TimeFileObserver.class.getSimpleName();
        
        /**
         * Cleared from outside to stop a running pass between files and to cut the offline wait
         * short.
         */
        public boolean IsRunning = true;
        private ActivityBase Context;
        private String LocalFileDir;
        private String FileTypes;
        private String TargetName;
        private boolean IsDelLocal;
        
        public TimeFileObserver(ActivityBase context, String localFileDir, String fileTypes, final String targetName, final boolean isDelLocal) { 
            super(localFileDir, (FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO)); 
            Context = context;
            LocalFileDir = localFileDir;
            FileTypes = fileTypes;
            TargetName = targetName;
            IsDelLocal = isDelLocal;
        }

        @Override
        protected void finalize() {
            // Stops watching and clears IsRunning also when the object is collected.
            this.stopWatching();
            IsRunning = false;
            super.finalize();
        }
        
        @Override
        public void onEvent(int event, String path) { 
            // Masking with ALL_EVENTS drops extra flag bits before matching; both watched events
            // start the same upload pass.
            int eventListen = event & FileObserver.ALL_EVENTS;
            switch(eventListen) { 
                case FileObserver.CLOSE_WRITE:
                case FileObserver.MOVED_TO:
                    startUpload();
                    break;
            }
        } 
        
        /**
         * Guarded by this object's monitor; true while a background pass is running.
         */
        private boolean _isUploading;
        /**
         * A call made while a pass is running returns at once. When local files are deleted, the
         * running pass lists the directory again after each batch, so files that arrive during it
         * are still picked up.
         */
        public void startUpload() {
            synchronized (this) {
                if (_isUploading) // 确保只有一个线程在执行
                    return;
                _isUploading = true;
            }
            
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File[] files = getFiles();
                        // Repeats until the directory holds no matching files, listFiles returns
                        // null, or IsRunning is cleared. Without local deletion only one pass runs.
                        while (files != null && files.length > 0) {
                            for (File file : files) {
                                if (IsRunning) { // 中断标志 
                                    if (file.exists()) {
                                        InputStream inStream = new FileInputStream(file);
                                        try {
                                            // The path relative to the watched directory becomes
                                            // the inner path under TargetName: "/sd/photos/a.jpg"
                                            // with directory "/sd/photos" gives "a.jpg".
                                            String targetPath = file.getAbsolutePath().substring(LocalFileDir.length()+1);
                                            String fullPath = getFullPath(TargetName, targetPath);
                                            ThreadReturnInfo ret = uploadFile(fullPath, inStream);
                                            // Uploaded files are deleted only when IsDelLocal is
                                            // set; otherwise they stay and are uploaded again by
                                            // later passes.
                                            if (ret.getSucceedFlag() == 0) {
                                                if (IsDelLocal)
                                                    file.delete();
                                            } else { // 失败超时等待
                                                Log.e(TAG, ret.getErrorMsg());
                                                // After a failure while offline, the thread waits up
                                                // to 60 one-second steps and ends early when the
                                                // network returns or IsRunning is cleared. With the
                                                // network up it moves straight on to the next file.
                                                if (!NetUtil.isNetworkConnected(Context)) {
                                                    for (int i = 0; i < 60; i++) { // 1 分钟
                                                        Thread.sleep(1000);
                                                        if (!IsRunning || NetUtil.isNetworkConnected(Context))
                                                            break;
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                            // 单个文件出错时继续处理下一个文件
                                        } finally {
                                            inStream.close();
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            // The directory is listed again only when local files are deleted;
                            // otherwise the same files would be uploaded over and over.
                            if (!IsRunning || !IsDelLocal) // 中断标志 
                                break;
                            files = getFiles();
                        }
                    } catch (Exception ex) {
                        // 出错时结束本次上传
                    } finally {
                        // The flag is reset in finally so that an exception cannot leave the
                        // observer unable to start new passes.
                        synchronized (TimeFileObserver.this) {
                            _isUploading = false;
                        }
                    }
                }
            }).start();
        }
        
        private File[] getFiles() {
            // listFiles returns null when the directory is missing or unreadable, which ends the
            // pass. Directories are skipped, and suffixes are lowercased before being looked up in
            // FileTypes.
            File[] files = new File(LocalFileDir).listFiles(new FileFilter() { 
                @Override  
                public boolean accept(File file) {  
                    boolean flag = false;  
                    if (!file.isDirectory()) {
                        String ext = FileUtil.getFileSuffix(file.getName()).toLowerCase();
                        flag = (FileTypes.length() == 0) || FileTypes.contains(";" + ext + ";");
                    } 
                    return flag; 
                } 
            }); 
            return files;
        } 
    } 
}
