/*
 * Lets the user build the images-and-captions part of a locally stored diary, loaded by the
 * "diaryLocalId" extra, and then save or publish it. Images are added either from the camera
 * (returned through onActivityResult) or from SelectAlbumsActivity (whose chosen paths come back
 * as an EventBus MessageEvent tagged with TAG). An existing row's image can be replaced through
 * the camera or the system album. Because captions live only in the row EditTexts,
 * saveImageDescribe copies them into the entities and the DAO before every list change, save or
 * preview. save hands the diary to SaveDiaryTask, posts an event and closes the screen.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.DiaryLocalDao;
import elvofen.cartraveller.dao.DiaryLocalImageDao;
import elvofen.cartraveller.databinding.ActivityDiaryCreateImageBinding;
import elvofen.cartraveller.entity.DiaryLocal;
import elvofen.cartraveller.entity.DiaryLocalImage;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.ui.adapter.DiaryCreateImageAdapter;
import elvofen.cartraveller.util.CameraUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.SaveDiaryTask;
import elvofen.selectalbums.util.PopupWindowUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryCreateImageActivity extends BaseActivity {

    public static final String TAG = DiaryCreateImageActivity.class.getSimpleName();

    /**
     * Each code is used both for the permission request and for the activity result: CODE_CAMERA
     * and CODE_ALBUMS add a new image, while CODE_CAMERA2 and CODE_ALBUMS2 replace the image
     * picked in onClickImage.
     */
    private static final int CODE_CAMERA = 2;
    private static final int CODE_ALBUMS = 3;
    private static final int CODE_CAMERA2 = 4;
    private static final int CODE_ALBUMS2 = 5;

    private Context mContext;
    private ActivityDiaryCreateImageBinding mBinding;
    /**
     * Set when the camera is launched in onPermsGranted and read back in onActivityResult for both
     * camera codes.
     */
    private File cameraFile;
    /**
     * A value of 1 sends the diary through SaveDiaryTask.modify with diaryId; any other value uses
     * SaveDiaryTask.save.
     */
    private int type;//0带图发表，1图文修改
    private long diaryId;
    private DiaryLocal mDiaryLocal;
    private List<DiaryLocalImage> imageList=new ArrayList<>();
    private DiaryCreateImageAdapter mAdapter;
    private DiaryLocalImageDao localImageDao;
    private DiaryLocalDao diaryLocalDao;

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, which runs even when onCreate finishes early.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events carrying this activity's TAG are handled, which is the "tag" extra passed to
        // SelectAlbumsActivity for CODE_ALBUMS.
        if (event==null||!TAG.equals(event.getMessage())) {
            return;
        }
        List<DiaryLocalImage> images=new ArrayList<>();
        List<String> list=event.getStringList();
        if (list==null||list.isEmpty()){
            return;
        }
        // Captions typed so far are stored before notifyDataSetChanged rebinds the rows. The new
        // images get no id here; they get one on the next saveImageDescribe.
        saveImageDescribe();
        for (String path:list){
            DiaryLocalImage image=new DiaryLocalImage();
            image.setPath(path);
            image.setDiaryLocalId(mDiaryLocal.getId());
            images.add(image);
        }
        imageList.addAll(images);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        this.mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_diary_create_image);
        localImageDao=DaoUtils.daoSession.getDiaryLocalImageDao();
        diaryLocalDao=DaoUtils.daoSession.getDiaryLocalDao();
        type=getIntent().getIntExtra("type",0);
        diaryId=getIntent().getLongExtra("diaryId",0);
        mDiaryLocal=diaryLocalDao.load(getIntent().getLongExtra("diaryLocalId",0));
        // Without a stored diary there is nothing to attach images to, so the screen closes before
        // initView runs.
        if (mDiaryLocal==null){
            finish();
            return;
        }

        initView();
    }

    private void initView() {
        setTitleName("添加图文");
        mBinding.setPresenter(new Presenter());
        mBinding.rvImages.setNestedScrollingEnabled(false);
        mBinding.rvImages.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvImages.setAdapter(mAdapter=new DiaryCreateImageAdapter(mContext,imageList));
        mAdapter.setOnItemClickListener(new DiaryCreateImageAdapter.OnItemClickListener() {
            @Override
            public void onClickDelete(int position, DiaryLocalImage item) {
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("确认删除图片吗？该图片下的一段文字也会被删除！")
                        .setPositiveButton("删除", (dialog, which) -> {
                            // Only images already written to the DAO have an id; unsaved ones are
                            // just dropped from the list.
                            if (item.getId()!=null){
                                localImageDao.delete(item);
                            }
                            imageList.remove(position);
                            mAdapter.notifyItemRemoved(position);
                            // Rebinds the remaining rows so the position each row reports to this
                            // listener matches its new index.
                            mAdapter.notifyItemRangeChanged(0,imageList.size());
                        })
                        .setNegativeButton("取消",null)
                        .show();
            }

            @Override
            public void onClickImage(int position, DiaryLocalImage item) {
                // Kept in fields so that changeImage, reached later through onActivityResult,
                // knows which entry to update.
                changePosition=position;
                changeImage=item;
                PopupWindowUtils.showSelectFile(mBinding.getRoot(), new PopupWindowUtils.ECallback() {
                    @Override
                    public void onClickCamera() {
                        requestPerms(CODE_CAMERA2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    }

                    @Override
                    public void onClickAlbums() {
                        requestPerms(CODE_ALBUMS2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                });

            }
        });
    }

    @Override
    protected void onPermsGranted(int requestCode) {
        switch (requestCode) {
            case CODE_CAMERA:
            case CODE_CAMERA2:
                // The request code is passed through so the result comes back as either the add
                // case or the replace case.
                cameraFile = CameraUtils.camera(this, requestCode);
                break;

            case CODE_ALBUMS:
                // Started without a result; the chosen paths arrive later through onMessageEvent.
                Intent intent=new Intent(mContext,SelectAlbumsActivity.class);
                intent.putExtra("tag",TAG);
                startActivity(intent);
                break;

            case CODE_ALBUMS2:
                CameraUtils.sysAlbums(this,requestCode);
                break;
        }
    }

    @Override
    protected void onPermsDenied(int requestCode) {
        toast("没有权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing. CODE_ALBUMS is not handled here because its
        // paths arrive by event.
        if (resultCode== Activity.RESULT_OK){
            DiaryLocalImage image;
            switch (requestCode){
                case CODE_CAMERA:
                    saveImageDescribe();
                    String path=cameraFile.getAbsolutePath();
                    image=new DiaryLocalImage();
                    image.setPath(path);
                    imageList.add(image);
                    mAdapter.notifyDataSetChanged();
                    break;
                case CODE_CAMERA2:
                    changeImage(cameraFile.getAbsolutePath());
                    break;
                case CODE_ALBUMS2:
                    // Converts the returned content Uri to a file path; changeImage ignores an
                    // empty result.
                    changeImage(FileUtils.getFilePath(mContext,data.getData()));
                    break;
            }
        }

    }

    /**
     * Updates the same DiaryLocalImage instance that imageList holds, so only that one row needs
     * rebinding.
     */
    private void changeImage(String path){
        if (!TextUtils.isEmpty(path)){
            saveImageDescribe();
            changeImage.setPath(path);
            mAdapter.notifyItemChanged(changePosition);
        }
    }

    private DiaryLocalImage changeImage;
    private int changePosition;

    /**
     * Relies on the layout manager's i-th child view being the row for item i, so every row must
     * be laid out. orderNum follows list order; for example, after deleting the first of three
     * images, the former second image is stored with orderNum 0. The id returned by
     * insertOrReplace is written back, so the next call replaces the row instead of inserting a
     * new one.
     */
    private void saveImageDescribe(){
        for (int i=0;i<imageList.size();i++){
            DiaryLocalImage image=imageList.get(i);
            EditText etText= (EditText) mBinding.rvImages.getLayoutManager().getChildAt(i).findViewById(R.id.et_text);
            image.setDescribe(etText.getText().toString());
            image.setOrderNum(i);//排序号
            image.setDiaryLocalId(mDiaryLocal.getId());
            image.setId(localImageDao.insertOrReplace(image));
        }
    }

    private void saveLocal(){
        // The main text goes only into the in-memory DiaryLocal here; the images are written to
        // the DAO by saveImageDescribe.
        mDiaryLocal.setContent(mBinding.etContent.getText().toString());
        saveImageDescribe();
    }

    private void save(boolean publish){
        // Captions and content must be copied into the entities before SaveDiaryTask receives
        // mDiaryLocal.
        saveLocal();

        if (type==1){
            new SaveDiaryTask().modify(diaryId,mDiaryLocal,publish);
        }else {
            new SaveDiaryTask().save(mDiaryLocal,publish);
        }
        toast("保存中...");
        // Posted after the task has started, then the screen closes without waiting for the save
        // to finish.
        EventBus.getDefault().post(new MessageEvent("DiaryCreateActivity_diarySave"));
        finish();
    }

    /**
     * Bound to the layout through setPresenter in initView; its methods handle the layout's button
     * clicks.
     */
    public class Presenter {

        //添加图片
        public void onClickAddImage(View v) {
            PopupWindowUtils.showSelectFile(mBinding.getRoot(), new PopupWindowUtils.ECallback() {
                @Override
                public void onClickCamera() {
                    requestPerms(CODE_CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                }

                @Override
                public void onClickAlbums() {
                    requestPerms(CODE_ALBUMS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            });
        }


        //发布
        public void onClickPublish(View v) {
            save(true);
        }

        //保存
        public void onClickSave(View v) {
            save(false);
        }

        //预览
        public void onClickPreview(View v) {
            // Writes the current captions to the DAO first, then opens the details screen, which
            // receives only diaryId.
            saveLocal();
            Intent intent=new Intent(mContext,DiaryDetails2Activity.class);
            intent.putExtra("diaryId",diaryId);
            startActivity(intent);
        }
    }
}
