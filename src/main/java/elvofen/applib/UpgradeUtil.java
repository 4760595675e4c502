/*
 * Runs the upgrade as a chain of hand-offs between worker threads and the UI thread. checkUpgrade
 * decides whether to start, and threadUpgrade fetches and parses the version file off the UI
 * thread. uithreadShowMsg and uithreadShowDialog post dialogs back through runOnUiThread, and a
 * confirmed download runs on a further thread that ends in threadInstallApk. The static
 * IsUpgrading flag is the only shared state: it is raised before the first worker starts and
 * lowered on the paths that end without installing. A cached or downloaded APK is installed only
 * when its package name and signatures match the running app, and installing ends the current
 * process.
 */
package elvofen.applib;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import elvofen.applib.util.DialogUtil;
import elvofen.applib.util.NetUtil;
import elvofen.applib.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Checks a version file and, when the installed versionName differs, downloads and installs a new
 * APK. ElvofenApplication.IsUpgrading stops overlapping runs; each failure or decline path sets it
 * back to false.
 */
public final class UpgradeUtil
{
    /**
     * Delegates to ElvofenApplication; threadDownloadApk calls it only after any cached file has
     * been rejected.
     */
    public static String getUpgradeApkUrl()
    {
        String apkUrl = ElvofenApplication.getUpgradeApkFileUrl();
        return apkUrl;
    }

    /**
     * isShowPrompt separates a user-started check from a silent one. When false, the busy message,
     * the non-Wi-Fi question, the "already latest" note and check errors are suppressed, and off
     * Wi-Fi the check is skipped entirely.
     */
    public static void checkUpgrade(final ActivityBase context, final boolean isShowPrompt)
    {
        if (ElvofenApplication.IsUpgrading) {
            if (isShowPrompt)
                DialogUtil.showAlertDialog(context, "检查更新中，请勿重复点击！", null);
        } else if (!NetUtil.isWifiNetwork(context)) {
            // A silent check never runs off Wi-Fi; it returns without touching IsUpgrading.
            if (!isShowPrompt) return;
            DialogUtil.showConfirmDialog(context, "更新提示", "当前不是 WIFI 网络是否继续？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button starts the worker; any other answer leaves
                    // IsUpgrading false, since this path has not raised it yet.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The flag is raised on the UI thread before the worker starts, so a
                        // second tap during the check sees it and is refused.
                        ElvofenApplication.IsUpgrading = true;
                        (new Thread(new Runnable() {
                            @Override
                            public void run() {
                                threadUpgrade(context, isShowPrompt);
                            }
                        })).start();
                    }
                }
            });
        } else {
            // Same hand-off as the confirmed non-Wi-Fi path, without asking first.
            ElvofenApplication.IsUpgrading = true;
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    threadUpgrade(context, isShowPrompt);
                }
            })).start();
        }
    }

    /**
     * Runs on a worker thread. Every branch that does not reach the download dialog lowers
     * IsUpgrading itself; the dialog path leaves it raised until the user answers.
     */
    private static void threadUpgrade(ActivityBase context, boolean isShowPrompt)
    {
        try {
            String verUrl = ElvofenApplication.getUpgradeVerFileUrl();
            URL url = new URL(verUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts are both 30 s.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();

            // Other status codes are not read; they are turned into a message by
            // NetUtil.getHttpErrorMsg.
            if (code == HttpURLConnection.HTTP_OK) {
                StringBuilder sb = new StringBuilder();
                InputStream is = conn.getInputStream(); // 返回输入流
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                try {
                    String line = null;
                    // Lines are trimmed and those starting with // are dropped, then the rest are
                    // joined with no separator, so a field may span lines: a line "1.2.3;"
                    // followed by "4096" becomes "1.2.3;4096".
                    while ((line = br.readLine()) != null) {
                        line = line.trim();
                        if (line.startsWith("//")) continue;
                        sb.append(line);
                    }
                } finally {
                    br.close();
                }
                String verStr = sb.toString();
                // Field 0 is the version name and field 1, when present, the expected APK length
                // in bytes. An empty body still splits into one empty field, which differs from
                // any non-empty versionName.
                String[] verArr = verStr.split(";");
                String newVerInfo = verArr[0];

                ElvofenApplication app = context.getElvofenApp();
                String currPackageName = app.getPackageName();
                String currVer = app.getPackageManager().getPackageInfo(currPackageName, 0).versionName;
                // Case-insensitive equality only; any other value, older or newer, is treated as
                // an upgrade.
                if (currVer.equalsIgnoreCase(newVerInfo)) {
                    if (isShowPrompt)
                        uithreadShowMsg(context, "当前已为最新。", false);
                    ElvofenApplication.IsUpgrading = false;
                } else {
                    // A size of 0 means unknown and later rules out reusing a previously
                    // downloaded file. A non-numeric field throws NumberFormatException, which the
                    // catch below reports like any other failure.
                    final int newApkSize = verArr.length > 1 ? Integer.parseInt(verArr[1]) : 0;
                    uithreadShowDialog(context, newApkSize);
                }
            } else {
                if (isShowPrompt) {
                    String errMsg = NetUtil.getHttpErrorMsg(code, conn.getResponseMessage());
                    uithreadShowMsg(context, errMsg, true);
                }
                ElvofenApplication.IsUpgrading = false;
            }
        } catch (Exception ex) {
            if (isShowPrompt) {
                String errMsg = StringUtil.getErrorMsg(ex);
                uithreadShowMsg(context, errMsg, true);
            }
            ElvofenApplication.IsUpgrading = false;
        }
    }

    /**
     * Posts to the UI thread because every caller runs on a worker thread; isError prefixes the
     * check-failure heading.
     */
    private static void uithreadShowMsg(final ActivityBase context, final String msg, final boolean isError)
    {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String str = msg;
                if (isError)
                    str = "检查更新失败：\r\n" + msg;
                DialogUtil.showAlertDialog(context, str, null);
            }
        });
    }

    /**
     * Shown whatever isShowPrompt is, so an available upgrade is always offered. Declining lowers
     * IsUpgrading; accepting keeps it raised while the download thread runs, and any download
     * failure is reported.
     */
    private static void uithreadShowDialog(final ActivityBase context, final int newApkSize)
    {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showConfirmDialog(context, "更新提示", "有新的APP是否下载更新？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        threadDownloadApk(context, newApkSize);
                                    } catch (Exception ex) {
                                        String errMsg = StringUtil.getErrorMsg(ex);
                                        uithreadShowMsg(context, errMsg, true);
                                        ElvofenApplication.IsUpgrading = false;
                                    }
                                }
                            })).start();
                        else ElvofenApplication.IsUpgrading = false;
                    }
                });
            }
        });
    }

    /**
     * Reuses an existing APK only when the version file gave a non-zero size, the file length
     * equals it and the signature check passes; otherwise the old file is deleted and fetched
     * again. Example: size 4096 with a matching 4096-byte file installs at once, while size 0
     * always downloads.
     */
    private static void threadDownloadApk(ActivityBase context, int newApkSize) throws Exception
    {
        String localFileDir = AppConfig.getStorageRootDir();
        String localFilePath = localFileDir + File.separator + ElvofenApplication.ApkFileName;

        File localAppkFile = new File(localFilePath);
        if (localAppkFile.exists()) {
            if (newApkSize > 0 && localAppkFile.length() == newApkSize
                    && isSignedLikeInstalledApp(context, localAppkFile)) {
                threadInstallApk(context, localFileDir);
                return;
            }
            localAppkFile.delete();
        }

        String apkUrl = getUpgradeApkUrl();
        URL url = new URL(apkUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        // getInputStream throws on an HTTP error status, so such failures reach the caller's catch
        // instead of writing an error body to disk.
        InputStream is = conn.getInputStream(); // 返回输入流
        int len = 0;
        try {
            byte[] bs = new byte[10240];
            OutputStream os = new FileOutputStream(localFilePath);
            try {
                // Copies in 10 KiB chunks; both streams are closed in finally even when the copy
                // fails.
                while ((len = is.read(bs)) != -1)
                    os.write(bs, 0, len);
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
        // Checked after the full write; a mismatching file is removed before throwing so it is not
        // left on disk.
        if (!isSignedLikeInstalledApp(context, localAppkFile)) {
            localAppkFile.delete();
            throw new Exception("安装包签名校验失败！");
        }
        threadInstallApk(context, localFileDir);
    }

    /**
     * True only when the archive parses, carries at least one signature, has this app's package
     * name and has a signature array equal to the installed app's; any exception counts as a
     * mismatch.
     */
    @SuppressWarnings("deprecation")
    private static boolean isSignedLikeInstalledApp(ActivityBase context, File apkFile)
    {
        try {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !pkgName.equals(archive.packageName))
                return false;
            PackageInfo installed = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Android N and later need a FileProvider content URI, whose authority here is the app's
     * package name, plus a read grant for the installer; earlier versions use a plain file URI.
     */
    private static void threadInstallApk(ActivityBase context, String localFileDir)
    {
        File localAppkFile = new File(localFileDir, ElvofenApplication.ApkFileName);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName, localAppkFile);
        else
            uri = Uri.fromFile(localAppkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        // The process ends right after the installer is launched, so IsUpgrading is never lowered
        // on this path.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
