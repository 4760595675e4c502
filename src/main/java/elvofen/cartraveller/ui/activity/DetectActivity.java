/*
 * Takes a photo, sends it for animal or plant recognition, and lists the returned names with their
 * scores in a horizontal strip. The camera opens once the permission request succeeds. The
 * returned file is then shown, a dialog picks the recognition kind, and startDetect compresses and
 * uploads the image on an io thread. Each result becomes a SparseArray holding the name under key
 * 1 and the score text under key 2, in a list shared with DetectNameAdapter. Receiving results, or
 * tapping a name, loads an encyclopedia page for that name in a web view that is created on first
 * use and follows the activity lifecycle.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityDetectBinding;
import elvofen.cartraveller.service.ElvofenAIService;
import elvofen.cartraveller.ui.adapter.DetectNameAdapter;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.CameraUtils;
import elvofen.cartraveller.util.CompressImageUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DetectActivity extends BaseActivity {
    private static final int CODE_CAMERA = 1;
    private ActivityDetectBinding mBinding;
    private Context mContext;
    private File cameraFile;
    /**
     * The adapter holds this same list object, so results are cleared and refilled into it rather
     * than replacing it.
     */
    private List<SparseArray<String>> items = new ArrayList<>();
    private DetectNameAdapter mAdapter;
    /**
     * Null until the first search, which is why every lifecycle callback checks it.
     */
    private AgentWeb mAgentWeb;
    /**
     * Kept so that onDestroy can dispose a recognition that is still running.
     */
    private Disposable mDetectDisposable;

    @Override
    protected void onPause() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mDetectDisposable != null)
            mDetectDisposable.dispose();
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_detect);
        initView();
    }

    private void initView() {
        setTitleName("拍照识物");
        setRightIc(R.string.ic_camera, v -> {
            startCamera();
        });
        // The camera opens as soon as the screen is entered, as well as from the title-bar icon.
        startCamera();

        mBinding.rvNames.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mBinding.rvNames.setAdapter(mAdapter = new DetectNameAdapter(mContext, items));
        mAdapter.setOnItemClickListener(this::startSearchInfo);
    }

    private void startCamera() {
        requestPerms(CODE_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onPermsGranted(int requestCode) {
        if (requestCode == CODE_CAMERA)
            cameraFile = CameraUtils.camera(this, CODE_CAMERA);
    }

    @Override
    protected void onPermsDenied(int requestCode) {
        toast("没有权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, another request code or a missing file is ignored.
        if (requestCode == CODE_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            mBinding.ivImage.loadImage(cameraFile.getAbsoluteFile());
            new AlertDialog.Builder(mContext)
                    .setItems(new String[]{"动物识别", "植物识别"}, (dialog, which) -> {
                        // which is 0 for animal and 1 for plant, matching the order of the dialog
                        // items.
                        startDetect(which);
                    }).show();
        }
    }

    private void startDetect(int which) {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }

        showProgress("正在处理，请稍候...");
        mDetectDisposable = Observable.create((ObservableEmitter<List<SparseArray<String>>> emitter) -> {
            // The bytes of the compressed copy at the returned path are uploaded, not the original
            // photo.
            String path = CompressImageUtils.compress(50, cameraFile.getAbsolutePath());
            ThreadReturnInfo info;
            if (which == 0)
                info = ElvofenAIService.AnimalDetect(7, FileUtils.getBytes(path));
            else
                info = ElvofenAIService.PlantDetect(7, FileUtils.getBytes(path));
            MLog.i(info.getSucceedFlag() + ", " + info.getErrorMsg());
            if (info.getSucceedFlag() == 0) {
                EmsDataTable table = (EmsDataTable) info.getAttachInfo();
                List<SparseArray<String>> list = new ArrayList<>();
                for (DataRow row : table.getRows()) {
                    String name = row.getString("NAME");
                    double score = row.getDouble("SCORE");
                    SparseArray<String> sa = new SparseArray<>();
                    sa.put(1, name);
                    // The score gets one decimal place and a percent sign, so 87.25 gives "87.3%".
                    sa.put(2, String.format(Locale.CHINA, "%.1f%%", score));
                    list.add(sa);
                }
                emitter.onNext(list);
            } else if (!emitter.isDisposed()) {
                emitter.onError(new Exception(info.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    dismissProgress();
                    items.clear();
                    items.addAll(list);
                    // New results replace the old ones, and the selection resets to the first
                    // name.
                    mAdapter.setCurrentPosition(0);
                    mAdapter.notifyDataSetChanged();
                    mBinding.rvNames.smoothScrollToPosition(0);
                    if (items.size() > 0) {
                        // The top result's page loads automatically.
                        startSearchInfo(0);
                    }
                }, (Throwable error) -> {
                    dismissProgress();
                    toast(error.getMessage());
                    MLog.e(error.toString());
                });
    }

    private void startSearchInfo(int position) {
        if (!AppUtils.hasNetwork())
            return;
        // Empty names and the service's not-an-animal or not-a-plant results load no page.
        String name = items.get(position).get(1);
        if (TextUtils.isEmpty(name) || "非动物".equals(name.trim()) || "非植物".equals(name.trim()))
            return;
        String url = String.format("https://baike.baidu.com/item/%s", name.trim());
        // The first call builds the web view inside llWeb at full size and loads the URL; later
        // calls reuse it and only load the new URL.
        if (mAgentWeb == null) {
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(mBinding.llWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .createAgentWeb().ready().go(url);
        } else {
            mAgentWeb.getLoader().loadUrl(url);
        }
    }
}
