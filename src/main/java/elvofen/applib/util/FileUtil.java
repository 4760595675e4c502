/*
 * Static helpers for files on the device. They delete old files and measure folders recursively,
 * format byte counts, read and write text or Base64, copy files, and move images to and from the
 * file FTP service. For images, each public loadImageFilePath overload calls one private worker.
 * The worker checks the local copy under the FTP storage folder by MD5 or by size, downloads the
 * file when that check does not return early, and can make a compressed small copy through
 * generateSmallPic. Text read and write failures show an alert dialog on the given Activity
 * instead of throwing, while the FTP methods throw.
 */
package elvofen.applib.util;

import android.app.Activity;
import android.content.Context;

import elvofen.applib.AppConfig;
import elvofen.applib.AppConstUtil;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.FileFtpService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.kobjects.base64.Base64;

/**
 * 文件相关操作类
 */
public final class FileUtil {



    /**
     * 删除文件夹下指定时间之前的所有文件
     *
     * @param dir
     * @param lastModifyTime 文件最后修改时间戳
     * @return 删除成功个数
     */
    public static int clearFolderFiles(File dir, long lastModifyTime) {
        // Counts only entries whose delete call at the file step returns true. A subfolder adds
        // the count from its own recursive call.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            // A null or non-directory argument skips this loop, so the method returns 0.
            for (File child : dir.listFiles()) {
                // 递归删除子文件夹下的文件
                if (child.isDirectory()) {
                    // Recurse first so the subfolder is emptied before the delete attempt on it
                    // just below.
                    deletedFiles += clearFolderFiles(child, lastModifyTime);
                    // 删除子文件夹
                    child.delete();
                }
                // 删除文件
                if (child.lastModified() < lastModifyTime) {
                    // Only entries modified strictly before the given timestamp are deleted, so an
                    // entry with exactly that timestamp is kept.
                    if (child.delete()) {
                        child.setWritable(true);
                        deletedFiles++;
                    }
                }
            }
        }
        return deletedFiles;
    }

    /**
     * 获取文件夹大小
     *
     * @param dir 文件夹
     * @return 文件夹大小（字节）
     */
    public static long getFolderSize(File dir) {
        // Sums the lengths of plain files at every depth; folder entries add nothing themselves. A
        // null or non-directory argument gives 0.
        long size = 0;
        if (dir != null && dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                // 获取子文件夹大小
                if (child.isDirectory()) {
                    size += getFolderSize(child);
                } else {
                    // 获取文件大小
                    size += child.length();
                }
            }
        }
        return size;
    }

    /**
     * 获取文件大小的格式化字符串
     *
     * @param filesize
     * @return
     */
    public static String getSizeStr(long filesize) {
        // The "0.##" pattern keeps at most two decimals and drops trailing zeros, so 1536 bytes
        // gives "1.5 KB".
        DecimalFormat df = new DecimalFormat("0.##");//格式化小数
        double d = (double) filesize / 1024;
        String result = df.format(d) + " KB";
        // The comparison is strict, so exactly 1024 KB stays "1024 KB". 3,145,728 bytes gives 3072
        // KB, which is over 1024, so the result becomes "3 MB".
        if (d > 1024) {
            d /= 1024;
            result = df.format(d) + " MB";
        }
        // The same step is repeated for gigabytes. Larger sizes stay in GB, for example "2048 GB".
        if (d > 1024) {
            d /= 1024;
            result = df.format(d) + " GB";
        }
        return result;
    }

    /**
     * 获取文件扩展名
     *
     * @param filename
     * @return
     */
    public static String getFileSuffix(String filename) {
        String extName = "";
        if (StringUtil.isNullOrEmpty(filename)) {
            return extName;
        }
        // Uses the last dot, so "a.tar.gz" gives ".gz". A name without a dot, or a null or empty
        // name, gives "".
        int index = filename.lastIndexOf(".");
        if (index < 0) {
            return extName;
        }
        // The returned suffix keeps the leading dot, so callers can append it directly to a base
        // name.
        extName = filename.substring(index);

        return extName;
    }

    /**
     * 获取文件名
     *
     * @param filePath
     * @return
     */
    public static String getFileName(String filePath) {
        File file = new File(filePath);
        return file.getName();
    }

    /**
     * 获取应用临时目录中的文件路径
     *
     * @param filename 文件名
     * @return
     */
    public static String getTempFilePath(String filename) {
        String localFilePath = AppConfig.getStorageTempDir();
        // The file name is a fresh 32-character random string. Only the extension of the given
        // filename is kept.
        localFilePath = StringUtil.pathCombine(localFilePath, StringUtil.getRandomString(32));
        return localFilePath + getFileSuffix(filename);
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @return
     */
    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @return
     */
    public static boolean deleteFile(String filePath) {
        // A path that does not exist counts as a successful delete and returns true.
        boolean deleteOK = true;
        File file = new File(filePath);
        if (file.exists()) {
            file.setWritable(true);
            deleteOK = file.delete();
        }
        return deleteOK;
    }

    /**
     * 将字符串输出到文件
     *
     * @param context    上下文
     * @param filePath   文件路径
     * @param strContent 文件内容
     * @return 执行是否成功
     */
    public static boolean saveToFile(Activity context, String filePath, String strContent) {
        try {
            // Encoding comes first, so a null content string throws here before any file is
            // touched. The exception is caught below and reported in the dialog.
            byte[] byteContent = strContent.getBytes("UTF-8");

            File file = new File(filePath);
            if (file.exists()) {
                file.setWritable(true);
                file.delete();
                file.createNewFile();
            }

            // The stream is opened on the recreated file. The finally block closes it even when
            // the write fails.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(byteContent, 0, byteContent.length);
                fos.flush();
            } finally {
                fos.close();
            }

            return true;
        } catch (Exception e) {
            // Errors are shown to the user on the given Activity instead of being thrown. Callers
            // only see false.
            DialogUtil.showAlertDialog(context, "保存文件失败：\r\n" + StringUtil.getErrorMsg(e), null);
            return false;

        }
    }

    /**
     * 从文件中读取文本
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @return
     */
    public static String readFromFile(Activity context, String filePath) {
        return readAnyFile(context, filePath, false);
    }

    /**
     * 从文件中读取文本,Mime64编码
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param isMime
     * @return
     */
    public static String readAnyFile(Activity context, String filePath, boolean isMime) {
        String str = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // A missing file is reported with a dialog, and the method returns null instead of
                // throwing.
                DialogUtil.showAlertDialog(context, "读取文件失败：\r\n文件不存在！", null);
            } else {
                FileInputStream fis = new FileInputStream(file);
                try {
                    // The buffer is sized from available() and filled by a single read call, so
                    // the whole file is expected in one pass.
                    byte[] bytes = new byte[fis.available()];
                    fis.read(bytes, 0, bytes.length);
                    if (isMime) {
                        // With isMime set, the raw bytes come back as Base64 text instead of being
                        // decoded as UTF-8.
                        str = Base64.encode(bytes);
                    } else {
                        str = new String(bytes, "UTF-8");
                    }
                } finally {
                    fis.close();
                }
            }
        } catch (Exception e) {
            DialogUtil.showAlertDialog(context, "读取文件失败：\r\n" + StringUtil.getErrorMsg(e), null);
        }
        return str;
    }

    /**
     * 复制文件
     *
     * @param srcfilePath  源文件路径
     * @param destfilePath 目标文件路径
     * @return
     */
    public static boolean copyFile(String srcfilePath, String destfilePath) {
        // Returns false when the source is missing or when any step throws. An existing
        // destination is first made writable and deleted, then recreated empty.
        boolean isSucceed = true;
        try {
            int byteread = 0;
            File srcfile = new File(srcfilePath);
            if (srcfile.exists()) {
                File destfile = new File(destfilePath);
                if (destfile.exists()) {
                    destfile.setWritable(true);
                    destfile.delete();
                }
                destfile.createNewFile();
                InputStream inStream = new FileInputStream(srcfilePath); // 读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(destfilePath);
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at end of stream. Both
                    // streams are closed in the finally block.
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    inStream.close();
                    if (fs != null)
                        fs.close();
                }
            } else {
                isSucceed = false;
            }
        } catch (Exception e) {
            isSucceed = false;
        }
        return isSucceed;
    }

    /**
     * 下载图片到本地并返回
     *
     * @param context     上下文
     * @param fullPath    文件路径
     * @param hasSmallImg 是否压缩成小图
     * @param isCheckMD5  是否使用MD5值对比，如果不相等则重新下载
     * @return
     * @throws Exception
     */
    public static String loadImageFilePath(Context context, String fullPath, boolean hasSmallImg,
                                           boolean isCheckMD5) throws Exception {
        // Passes the caller's MD5 flag through with no server MD5 and a size of 0. The worker then
        // queries the server for whichever value it needs.
        return loadImageFilePath(context, fullPath, hasSmallImg, isCheckMD5, "", 0);
    }

    /**
     * 下载图片到本地并返回（有md5值时先用MD5比较值）
     *
     * @param context     上下文
     * @param fullPath    文件路径
     * @param hasSmallImg 是否压缩成小图
     * @param serverMD5   传入的MD5值
     * @return
     * @throws Exception
     */
    public static String loadImageFilePath(Context context, String fullPath, boolean hasSmallImg,
                                           String serverMD5) throws Exception {
        // Always takes the MD5 branch. An empty serverMD5 makes the worker fetch the MD5 from the
        // server.
        return loadImageFilePath(context, fullPath, hasSmallImg, true, serverMD5, 0);
    }

    /**
     * 下载图片到本地并返回（有文件大小值时用文件大小比较值）
     *
     * @param context        上下文
     * @param fullPath       文件路径
     * @param hasSmallImg    是否压缩成小图
     * @param serverFileSize 传入的文件大小
     * @return
     * @throws Exception
     */
    public static String loadImageFilePath(Context context, String fullPath, boolean hasSmallImg,
                                           long serverFileSize) throws Exception {
        // Always takes the size branch. A size of 0 makes the worker fetch the size from the
        // server.
        return loadImageFilePath(context, fullPath, hasSmallImg, false, "", serverFileSize);
    }

    /**
     * 下载图片到本地并返回
     *
     * @param context        上下文
     * @param fullPath       文件路径
     * @param hasSmallImg    是否压缩成小图
     * @param isCheckMD5     是否使用MD5值对比，如果不相等则重新下载
     * @param serverMD5      传入的MD5值
     * @param serverFileSize 传入的文件大小
     * @return
     * @throws Exception
     */
    private static String loadImageFilePath(Context context, String fullPath, boolean hasSmallImg,
                                            boolean isCheckMD5, String serverMD5, long serverFileSize) throws Exception {
        // Backslashes become forward slashes before splitFullPath, so Windows-style paths split
        // the same way as '/' paths.
        fullPath = fullPath.replace('\\', '/');
        String[] outTargets = new String[2];
        // Index 1 of the filled array is the remote relative path. It is reused as the relative
        // path under the local FTP storage folder.
        FileFtpService.splitFullPath(fullPath, outTargets);
        String rootPath = AppConfig.getStorageFileFtpDir();
        // 取出远程文件名称
        String localFilePath = StringUtil.pathCombine(rootPath, outTargets[1]);
        String fileExt = getFileSuffix(outTargets[1]);
        // The small-image name puts "_Small" before the extension, so "pics/a.jpg" becomes
        // "pics/a_Small.jpg". A name without an extension becomes "name_Small".
        String smallTargetPath = fileExt.length() == 0 ? outTargets[1] + "_Small"
                : outTargets[1].replace(fileExt, "_Small" + fileExt);
        String smallFilePath = StringUtil.pathCombine(rootPath, smallTargetPath);

        // 使用MD5判断如果本地文件存在且MD5和服务器上的相同则直接返回文件
        if (isCheckMD5) {
            String localMD5 = Algorism.getFileMD5(localFilePath);
            // An empty local MD5 skips straight to the download, so no server query is made in
            // that case.
            if (!StringUtil.isNullOrEmpty(localMD5)) {
                // 如果传入的serverMD5为空则去服务器上取
                if (StringUtil.isNullOrEmpty(serverMD5)) {
                    ThreadReturnInfo result = FileFtpService.getFileMD5(fullPath);
                    // A nonzero flag means the server call failed. Its message is raised as an
                    // exception instead of falling back to a download.
                    if (result.getSucceedFlag() != 0)
                        throw new Exception(result.getErrorMsg());
                    serverMD5 = (String) result.getAttachInfo();
                }
                // The MD5 comparison ignores case. If the hashes match but the small image is
                // required and missing, control falls through to a fresh download.
                if (localMD5.equalsIgnoreCase(serverMD5)) { //md5相同就返回
                    // 检测小图
                    if (!hasSmallImg) {
                        smallFilePath = localFilePath;
                        return smallFilePath;
                    } else {
                        File smallFile = new File(smallFilePath);
                        if (smallFile.exists())
                            return smallFilePath;
                    }
                }
            }
        } else {
            // 本地文件存在且大小与服务器上的相同则直接返回
            File file = new File(localFilePath);
            if (file.exists() && file.isFile()) {
                boolean hasNew = false;
                // A size of 0 means the caller gave none. The server size is then fetched and
                // parsed from the attached result as a long.
                if (serverFileSize == 0) {
                    // 如果没设置要判断的文件大小则取出来比较
                    ThreadReturnInfo result = FileFtpService.getFileSize(fullPath);
                    if (result.getSucceedFlag() != 0)
                        throw new Exception(result.getErrorMsg());
                    serverFileSize = Long.parseLong(result.getAttachInfo().toString());
                }
                // 前后文件大小一样才算相同
                if (file.length() == serverFileSize)
                    hasNew = true;
                // Equal byte lengths are the only test of sameness on this branch. File contents
                // are not compared.
                if (hasNew) {
                    // 检测小图
                    if (!hasSmallImg) {
                        smallFilePath = localFilePath;
                        return smallFilePath;
                    } else {
                        File smallFile = new File(smallFilePath);
                        if (smallFile.exists())
                            return smallFilePath;
                    }
                }
            }
        }

        // 执行下载
        ThreadReturnInfo result = FileFtpService.downloadFile(fullPath, localFilePath);
        // Any download failure is raised as an exception carrying the service's error message.
        if (result.getSucceedFlag() != 0)
            throw new Exception(result.getErrorMsg());

        // 生成小图
        if (hasSmallImg) {
            generateSmallPic(context, localFilePath, smallFilePath);
            // A missing small file after generation means the copy or compression did not produce
            // it. This is reported by throwing, not by returning the large image.
            if (!fileExists(smallFilePath))
                throw new Exception("生成小图失败");
        } else {
            // Without a small image the caller gets the full downloaded file's path.
            smallFilePath = localFilePath;
        }
        return smallFilePath;
    }

    /**
     * 生成小图，已存在的同名小图会先删除
     * @param context 上下文
     * @param sourceImgPath 原图路径
     * @param smallImgPath 生成的小图路径
     */
    private static void generateSmallPic(Context context, String sourceImgPath,
                                         String smallImgPath) {
        // A stale small image is removed first so the copy below starts from the fresh source.
        if (fileExists(smallImgPath))
            deleteFile(smallImgPath);
        // If the copy fails, any partial file is removed and compression is skipped. The caller's
        // existence check then throws.
        if (!copyFile(sourceImgPath, smallImgPath)) {
            deleteFile(smallImgPath);
            return;
        }
        // 生成小图
        BitmapUtil.compressImage(context, smallImgPath, 70, 200);
    }

    /**
     * 直接通过FTP上传到服务器
     *
     * @param localFilePath 本地文件路径
     * @param fullPath      保存的文件路径
     * @return 返回完整的远程文件路径
     */
    public static String uploadFromFilePath(String localFilePath, String fullPath) throws Exception {
        String path;
        // A blank target path makes one up: the configured target name, a folder chosen by the
        // service, and a 32-character random name with the local file's extension.
        if (StringUtil.isNullOrWhiteSpace(fullPath)) {
            String targetName = AppConstUtil.FILEFTP_TARGETNAME;
            String numDir = FileFtpService.getUsableDir(targetName);
            String filename = StringUtil.getRandomString(32);
            filename += getFileSuffix(localFilePath);
            // For example, a local file "/sdcard/p.png" gives "<target>/<dir>/<32 random
            // chars>.png". Forward slashes join the parts.
            path = String.format("%s/%s/%s", targetName, numDir, filename);
        } else
            path = fullPath.replace('\\', '/');

        FileFtpService.uploadFile(path, localFilePath);

        // Returns the remote path used for the upload, either generated or normalized, so the
        // caller can store it for later downloads.
        return path;
    }
}
