/*
 * Holds a four-column grid of chosen image and document paths, and the "add" flow that fills it.
 * SelectPhotoDocAdapter displays and edits mDataList, a list it shares with this fragment. Tapping
 * an item opens an image preview or a file dialog. The add tile opens a chooser whose camera,
 * album and document options each pass a permission check before acting. Only the camera is
 * started here; album and document picks go to the Callback, and results can be pushed back
 * through addList or addPath.
 */
package elvofen.selectalbums.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import elvofen.selectalbums.R;
import elvofen.selectalbums.adapter.SelectPhotoDocAdapter;
import elvofen.selectalbums.util.PopupWindowUtils;
import elvofen.selectalbums.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoDocumentFragment extends Fragment {
    /**
     * Request codes used both for permission requests and for the camera activity result;
     * onPermsGranted switches on them.
     */
    public static final int CODE_CAMERA = 145;
    public static final int CODE_ALBUMS = 146;
    public static final int CODE_FILE = 147;
    private SelectPhotoDocAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so getList reflects adapter edits, and showImage and
     * showDocumentMsg can index it with adapter positions.
     */
    private List<String> mDataList = new ArrayList<>();
    private RecyclerView rvContent;
    private Context mContext;
    /**
     * Paths handed to addList before the view exists; initView replays them once the adapter is
     * built.
     */
    private List<String> addList;
    /**
     * A value of -1 means no limit; any other value caps how many paths addList inserts.
     */
    private int maxCount = -1;
    private boolean hasDocument = true;
    private Callback callback;
    private String authorities;
    /**
     * Output file of the last startCamera call, read back in onActivityResult.
     */
    private File file;

    /**
     * Settings go into the arguments Bundle rather than fields so they survive fragment
     * recreation; onCreate copies them back.
     */
    public static SelectPhotoDocumentFragment newInstance(String authorities, int maxCount, boolean hasDocument) {

        Bundle args = new Bundle();
        args.putString("authorities", authorities);
        args.putInt("maxCount", maxCount);
        args.putBoolean("hasDocument", hasDocument);
        SelectPhotoDocumentFragment fragment = new SelectPhotoDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setHasDocument(boolean hasDocument) {
        this.hasDocument = hasDocument;
    }

    public List<String> getList() {
        return mDataList;
    }

    /**
     * Before the view exists the list is only remembered, replacing any earlier pending list.
     * Afterwards items are added up to the remaining room. Example: with maxCount 9, 7 paths held
     * and 5 offered, len = min(5, 2) = 2, so only the first two are added. At or over the cap, len
     * is zero or negative and nothing is added.
     */
    public void addList(List<String> list) {
        if (mAdapter == null) {
            addList = list;
        } else {
            // Clears the pending list so a replay from initView is not applied a second time.
            addList = null;
            if (maxCount != -1) {
                int size = mDataList.size();
                int len = Math.min(list.size(), maxCount - size);
                for (int i = 0; i < len; i++) {
                    mAdapter.addData(list.get(i));
                }
            } else {
                mAdapter.addData(list);
            }
        }
    }

    public void addPath(String path) {
        if (mAdapter != null) mAdapter.addData(path);
    }

    public void clearList() {
        mAdapter.removeAll();
    }

    /**
     * Also keeps the returned File so onActivityResult can add its path when the capture succeeds.
     */
    public File startCamera() {
        return file = Utils.camera(this, CODE_CAMERA, authorities);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        if (mAdapter != null) {
            mAdapter.setMaxCount(maxCount);
        }
    }

    public void setAuthorities(String authorities) {
        this.authorities = authorities;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: maxCount -1, hasDocument true and authorities
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            authorities = bundle.getString("authorities");
            maxCount = bundle.getInt("maxCount");
            hasDocument = bundle.getBoolean("hasDocument");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_photo_document_selectalbums, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        rvContent = v.findViewById(R.id.rv_content);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(mAdapter = new SelectPhotoDocAdapter(mContext, mDataList));
        // The adapter is built here, so a maxCount set earlier through setMaxCount reaches it only
        // at this point.
        mAdapter.setMaxCount(maxCount);
        initEvent();
        // Replays paths given to addList before the view existed; the call now takes the adapter
        // branch.
        if (addList != null && !addList.isEmpty()) {
            SelectPhotoDocumentFragment.this.addList(addList);
        }
    }

    private void initEvent() {
        mAdapter.setCallback(new SelectPhotoDocAdapter.Callback() {
            @Override
            public void onItemClick(View v, int position, boolean isImg) {
                if (isImg) showImage(v, position);
                else showDocumentMsg(position);
            }

            @Override
            public void onAddClick() {
                showSelectPopWin();
            }

            @Override
            public void onItemChange(int count) {
                // Forwards count changes to the host only when a Callback is set.
                if (callback != null) callback.onItemChange(count);
            }
        });
    }

    private void showSelectPopWin() {
        // rvContent serves only as the anchor the popup windows are shown from.
        PopupWindowUtils.showSelectFile(rvContent, hasDocument, new PopupWindowUtils.Callback() {
            @Override
            public void onClickCamera() {
                requestPerms(CODE_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            @Override
            public void onClickFile() {
                requestPerms(CODE_FILE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            @Override
            public void onClickAlbums() {
                requestPerms(CODE_ALBUMS, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    private void showImage(View v, int position) {
        String path = mDataList.get(position);
        // The delete action removes the position captured when the preview opened.
        PopupWindowUtils.showImage(getActivity(), path, v1 -> mAdapter.remove(position));
    }

    private void showDocumentMsg(int position) {
        final String path = mDataList.get(position);
        File file = new File(path);
        // Shows the file name and its size formatted by the platform. The negative button removes
        // the entry; the positive one opens the file with the same authorities used for the
        // camera.
        new AlertDialog.Builder(mContext)
                .setTitle("文件")
                .setMessage(file.getName() + "\n" + Formatter.formatFileSize(mContext, file.length()))
                .setNegativeButton("删除", (dialog, which) -> {
                    mAdapter.remove(position);
                })
                .setPositiveButton("打开", (dialog, which) -> {
                    Utils.openFile(getContext(), new File(path), authorities);
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result is handled here; other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_CAMERA) {
                if (file != null) {
                    mAdapter.addData(file.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission is enough to report denial and skip the action. An empty
        // result array, as when the request is interrupted, triggers neither branch.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                onPermsDenied(requestCode);
                return;
            }
        }
        if (grantResults.length > 0) onPermsGranted(requestCode);
    }

    // 验证一组权限
    private boolean hasPerms(@NonNull String[] perms) {
        // Below Android 6.0 permissions are granted at install time, so the check passes without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(getContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The camera is launched directly. Album and document picks are left to the Callback and
     * skipped when none is set.
     */
    private void onPermsGranted(int requestCode) {
        switch (requestCode) {
            case CODE_CAMERA:
                startCamera();
                break;
            case CODE_ALBUMS:
                if (callback != null) callback.onSelectAlbum();
                break;
            case CODE_FILE:
                if (callback != null) callback.onSelectDocument();
                break;
        }
    }

    private void onPermsDenied(int requestCode) {
        Toast.makeText(getContext(), "没有权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * When every permission is already held, the action runs at once. Otherwise the system dialog
     * is shown, and onRequestPermissionsResult continues with the same request code.
     */
    private void requestPerms(int requestCode, String... perms) {
        if (hasPerms(perms)) {
            onPermsGranted(requestCode);
        } else {
            requestPermissions(perms, requestCode);
        }
    }

    /**
     * Base class where only onSelectAlbum must be implemented; the other two callbacks do nothing.
     */
    public abstract static class BCallback implements Callback {
        @Override
        public abstract void onSelectAlbum();

        @Override
        public void onSelectDocument() {
        }

        @Override
        public void onItemChange(int count) {
        }
    }

    public interface OnRemoveListener {
        void onRemove(String path);
    }

    /**
     * Implemented by the host to receive album and document requests and changes in the grid's
     * item count.
     */
    public interface Callback {
        void onSelectAlbum();

        void onSelectDocument();

        void onItemChange(int count);
    }
}
