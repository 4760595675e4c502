/*
 * Base fragment that gives subclasses a reused Toast, a lazily created ProgressDialog and a
 * permission request flow. requestPerms checks the permissions first and calls onPermsGranted at
 * once when all are held. Otherwise it asks the system, and the answer comes back through
 * onRequestPermissionsResult, which calls onPermsGranted or onPermsDenied. Subclasses override
 * those two hooks, which do nothing here. A tab label is stored for hosts that show fragments as
 * tabs.
 */
package elvofen.cartraveller.ui.fragment;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class BaseFragment extends Fragment {
    private ProgressDialog progressDialog;
    private Toast toast;
    /**
     * Defaults to empty text. setTab returns this so it can be chained when the fragment is built.
     */
    private String tab = "";

    public String getTab() {
        return tab;
    }

    public BaseFragment setTab(String tab) {
        this.tab = tab;
        return this;
    }

    public void toast(String msg) {
        // One Toast is created and then reused, so a new message replaces the visible one instead
        // of queueing. Before the fragment is attached (getContext() null) the first message is
        // dropped.
        if (toast == null && getContext() != null) {
            toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
            toast.show();
        } else if (toast != null) {
            toast.setText(msg);
            toast.show();
        }
    }

    protected void showProgress(String msg, boolean allowCancel) {
        if (progressDialog == null) {
            // The dialog is built once with the context available on the first call and reused
            // afterwards.
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(allowCancel);
        progressDialog.setCanceledOnTouchOutside(allowCancel);
        progressDialog.show();
    }

    protected void showProgress(String msg) {
        // Progress dialogs default to not being cancellable by back press or outside touch.
        showProgress(msg, false);
    }

    protected void showProgress() {
        showProgress("");
    }

    protected void dismissProgress() {
        // This can be called even if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denial reports the whole request as denied. An empty grantResults array is
        // reported as denied too.
        if (grantResults.length == 0) {
            onPermsDenied(requestCode);
            return;
        }
        for (int ret : grantResults) {
            if (ret != PackageManager.PERMISSION_GRANTED) {
                onPermsDenied(requestCode);
                return;
            }
        }
        onPermsGranted(requestCode);
    }

    /**
     * 检测是否有指定的所有权限<br>
     * api<23默认通过
     */
    private boolean hasPerms(@NonNull String[] perms) {
        // Below Android M, permissions are granted at install, so the check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String perm : perms) {
            // getContext() must be non-null here, which means requestPerms should only be called
            // while the fragment is attached.
            if (ContextCompat.checkSelfPermission(getContext(), perm) != PackageManager.PERMISSION_GRANTED) {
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
        if (hasPerms(perms)) {
            onPermsGranted(requestCode);
        } else {
            // Fragment.requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult, which then calls one of the two hooks.
            requestPermissions(perms, requestCode);
        }
    }

}
