/*
 * Base activity that sets the content view from getContentViewId() and then hands control to
 * selfInit(), so a subclass supplies only those two. It wraps DialogUtil for alerts and toasts. It
 * turns permission checks and the system's answer into the overridable hooks onPermsGranted and
 * onPermsDenied. It takes a picture either to save as a JPEG file or to decode as a QR code. Both
 * capture methods report through callbacks posted to the main looper, so the results run on the
 * main thread.
 */
package elvofen.applib;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import elvofen.applib.util.DialogUtil;
import standin.device.CameraStandIn;

/**
 * 应用界面基类：子类给出布局（getContentViewId）并在selfInit中初始化；提供对话框、提示、
 * 运行时权限（requestPerms/onPermsGranted/onPermsDenied）、拍照与扫码（结果经回调返回）。
 */
public abstract class ActivityBase extends AppCompatActivity implements View.OnClickListener {

    private String _tag;

    /**
     * 布局id，0表示由子类在selfInit中自行设置界面。
     */
    protected abstract int getContentViewId();

    protected abstract void selfInit(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView and leaves the subclass to build its view in
        // selfInit. ResourceUtil.getLayoutId also returns 0 for a layout name it cannot find, so
        // that case lands here too.
        int layoutId = getContentViewId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // selfInit runs after the layout is set, so it can already look up views;
        // savedInstanceState is null on a first start.
        selfInit(savedInstanceState);
    }

    public ElvofenApplication getElvofenApp() {
        return (ElvofenApplication) getApplication();
    }

    public String getTag() {
        return _tag;
    }

    public void setTag(String tag) {
        _tag = tag;
    }

    /**
     * The default does nothing, so the activity can be registered as a click listener and
     * subclasses override this only when they handle clicks.
     */
    @Override
    public void onClick(View v) {
    }

    public void showAlertDialog(String message, DialogInterface.OnClickListener callback) {
        DialogUtil.showAlertDialog(this, message, callback);
    }

    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener callback) {
        DialogUtil.showAlertDialog(this, title, message, callback);
    }

    public void showShortToast(String message) {
        DialogUtil.showShortToast(this, message);
    }

    public void showLongToast(String message) {
        DialogUtil.showLongToast(this, message);
    }

    //region 权限

    /**
     * 请求运行时权限：全部已授予时直接回调onPermsGranted，否则向系统申请。
     */
    protected void requestPerms(int requestCode, String... perms) {
        // Collects only the permissions not yet granted. When perms is empty or all are granted,
        // the list stays empty and onPermsGranted fires at once without asking the system.
        List<String> needs = new ArrayList<String>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                needs.add(perm);
            }
        }
        if (needs.isEmpty()) {
            onPermsGranted(requestCode);
        } else {
            // The system answers later through onRequestPermissionsResult with the same
            // requestCode; only the missing permissions are asked for.
            ActivityCompat.requestPermissions(this, needs.toArray(new String[needs.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system sends an empty result array when the request is interrupted, and that counts
        // as a denial.
        if (grantResults.length == 0) {
            onPermsDenied(requestCode);
            return;
        }
        // A single refusal is enough: results {GRANTED, DENIED} call onPermsDenied once and never
        // onPermsGranted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onPermsDenied(requestCode);
                return;
            }
        }
        onPermsGranted(requestCode);
    }

    protected void onPermsGranted(int requestCode) {
    }

    protected void onPermsDenied(int requestCode) {
    }

    //endregion

    //region 拍照与扫码

    /**
     * 拍照并保存到指定文件，结果由onCameraCaptureCallback返回。
     */
    public void startCameraCapture(final String filePath) {
        final Bitmap picture = CameraStandIn.takePicture();
        // flag stays false when no picture comes back, the file cannot be opened or written, or
        // compress reports failure.
        boolean flag = false;
        if (picture != null) {
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // JPEG at quality 90. The try-with-resources closes the stream, and an error while
                // closing also yields false.
                flag = picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                flag = false;
            }
        }
        final boolean retFlag = flag;
        // The callback is posted to the main looper instead of being called directly, so
        // onCameraCaptureCallback always runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> onCameraCaptureCallback(retFlag));
    }

    /**
     * 扫描二维码，结果由onScanQRCodeCallback返回。
     */
    public void startScanQRCode(String title) {
        Bitmap picture = CameraStandIn.takePicture();
        String contents = null;
        if (picture != null) {
            int width = picture.getWidth();
            int height = picture.getHeight();
            // getPixels fills one ARGB int per pixel, row by row with width ints per row.
            // RGBLuminanceSource turns these into brightness values for the decoder.
            int[] pixels = new int[width * height];
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                contents = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels)))).getText();
            } catch (Exception e) {
                // A picture with no readable code makes decode throw, which lands here as a failed
                // scan.
                contents = null;
            }
        }
        final boolean retFlag = contents != null;
        // The callback never receives null. A failure gives flag false with "", while a code whose
        // text is empty gives flag true with "".
        final String retContents = retFlag ? contents : "";
        new Handler(Looper.getMainLooper()).post(() -> onScanQRCodeCallback(retFlag, retContents));
    }

    public void onCameraCaptureCallback(boolean flag) {
    }

    public void onScanQRCodeCallback(boolean flag, String contents) {
    }

    //endregion
}
