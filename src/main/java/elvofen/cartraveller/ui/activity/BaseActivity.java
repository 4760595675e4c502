/*
 * Shared base of the app's screens. Subclasses call setContentView(int) first, which also wires
 * the back icon; the title helpers then look up title_name and title_right in that layout. toast
 * and showProgress each reuse one lazily built object per activity. requestPerms, together with
 * onRequestPermissionsResult, reduces a permission request to one of two hooks, onPermsGranted or
 * onPermsDenied, that subclasses override.
 */
package elvofen.cartraveller.ui.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import elvofen.cartraveller.R;

/**
 * Base of the app's screens: the title bar of the layout (title_ic_back, title_name,
 * title_right), toast, progress dialog and runtime permissions, as BaseFragment does for
 * fragments.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Built on the first showProgress and kept; neither back nor an outside touch can cancel it,
     * so only dismissProgress closes it.
     */
    private ProgressDialog progressDialog;
    private Toast toast;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Layouts without a title bar have no back icon.
        View back = findViewById(R.id.title_ic_back);
        if (back != null) back.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Needs a layout with title_name, so setContentView must have run first.
     */
    protected void setTitleName(String name) {
        ((TextView) findViewById(R.id.title_name)).setText(name);
    }

    protected void setRightText(String text, View.OnClickListener listener) {
        TextView right = findViewById(R.id.title_right);
        right.setText(text);
        right.setOnClickListener(listener);
        right.setVisibility(View.VISIBLE);
    }

    /**
     * icRes is an icon-font string such as R.string.ic_plus.
     */
    protected void setRightIc(int icRes, View.OnClickListener listener) {
        setRightText(getString(icRes), listener);
    }

    /**
     * Changes only the text; the click listener and the visibility set by setRightText stay.
     */
    protected void changeRightText(String text) {
        ((TextView) findViewById(R.id.title_right)).setText(text);
    }

    public void toast(String msg) {
        // One Toast is reused so quick messages replace its text instead of queuing.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    protected void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // A second call while the dialog is showing just replaces the message on the same dialog.
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    protected void showProgress() {
        showProgress("");
    }

    protected void dismissProgress() {
        // Does nothing if the dialog was never built or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted before the user answered; it counts as
        // denied.
        if (grantResults.length == 0) {
            onPermsDenied(requestCode);
            return;
        }
        for (int ret : grantResults) {
            // One refused permission makes the whole request denied; the granted ones are not
            // reported separately.
            if (ret != PackageManager.PERMISSION_GRANTED) {
                onPermsDenied(requestCode);
                return;
            }
        }
        onPermsGranted(requestCode);
    }

    private boolean hasPerms(@NonNull String[] perms) {
        // Before Android 6.0 permissions are granted at install, so there is nothing to check. An
        // empty array also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void onPermsGranted(int requestCode) {
    }

    protected void onPermsDenied(int requestCode) {
    }

    protected void requestPerms(int requestCode, String... perms) {
        // When all permissions are already held, onPermsGranted runs at once with no system dialog.
        if (hasPerms(perms)) {
            onPermsGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, perms, requestCode);
        }
    }
}
