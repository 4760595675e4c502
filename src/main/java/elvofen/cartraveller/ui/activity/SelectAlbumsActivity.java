/*
 * Image picker built around AlbumsLayout, set up only after read-storage permission is granted and
 * closed if it is denied. A CheckedHandler shows the selection count in the title and supplies the
 * "maxCount" extra as the limit. "完成" sends the checked paths in two ways: as an EventBus
 * MessageEvent tagged with the "tag" extra, and as the "pathList" result.
 */
package elvofen.cartraveller.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.selectalbums.CheckedHandler;
import elvofen.selectalbums.view.AlbumsLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择图片
 */
public class SelectAlbumsActivity extends BaseActivity {

  private AlbumsLayout mAlbums;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_albums);
    requestPerms(1, Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  @Override public void onBackPressed() {
    // The album view handles back first, and the activity closes only when it does not consume the
    // press.
    if (!mAlbums.onBackPressed()) super.onBackPressed();
  }

  @Override protected void onPermsGranted(int requestCode) {
    initView();
  }

  @Override protected void onPermsDenied(int requestCode) {
    toast("没有权限");
    finish();
  }

  private void initView() {
    setTitleName("选择图片");
    setRightText("完成", v -> onClickOk());
    // Defaults to -1 when the caller gives no limit.
    int maxCount = getIntent().getIntExtra("maxCount", -1);
    getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);
    mAlbums = (AlbumsLayout) findViewById(R.id.albums);
    mAlbums.bindRootView(findViewById(R.id.root_view));
    mAlbums.setCheckedHandler(new CheckedHandler() {
      @Override public void onChange(int count) {
        setTitleName("选择图片 " + count);
      }

      @Override public int getMaxCount() {
        return maxCount;
      }

      @Override public void goBeyond() {
        toast("最多只能选择 " + maxCount + "张图片");
      }
    });
  }

  private void onClickOk() {
    // With nothing checked, the screen finishes without calling setResult, so the caller gets
    // RESULT_CANCELED.
    if (!mAlbums.getCheckedList().isEmpty()) {
      MessageEvent event = new MessageEvent();
      event.setMessage(getIntent().getStringExtra("tag"));
      event.setStringList(mAlbums.getCheckedList());
      EventBus.getDefault().post(event);
      Intent intent = new Intent();
      intent.putExtra("pathList", mAlbums.getCheckedList());
      setResult(RESULT_OK, intent);
    }
    finish();
  }
}
