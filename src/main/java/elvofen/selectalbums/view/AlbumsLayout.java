/*
 * Shows the device's photo albums as a two-level picker inside a FrameLayout. A three-column grid
 * of folders and a four-column grid of one folder's images are stacked, and only one of them is
 * visible at a time. Folder data arrives from AlbumsPool into folderList. Tapping a folder copies
 * its children into imgList and slides the image grid in; tapping an image opens LookPhotosWindow
 * at the tapped position. onBackPressed unwinds in reverse order: the preview first, then the
 * image grid. Checked state lives in the image adapter and is read back through getCheckedList.
 */
package elvofen.selectalbums.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import elvofen.selectalbums.AlbumsPool;
import elvofen.selectalbums.CheckedHandler;
import elvofen.selectalbums.adapter.AlbumsFolderAdapter;
import elvofen.selectalbums.adapter.AlbumsImageAdapter;
import elvofen.selectalbums.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 相册选择页面
 */
public class AlbumsLayout extends FrameLayout {
    private RecyclerView rvFolder;
    private RecyclerView rvImage;
    private AlbumsFolderAdapter folderAdapter;
    /**
     * Refilled in place by the AlbumsPool callback; the folder adapter is constructed over this
     * same object.
     */
    private List<AlbumsPool.Folder> folderList = new ArrayList<>();

    private AlbumsImageAdapter imgAdapter;
    /**
     * Holds the children of the folder tapped last, and is also handed to the preview window
     * together with the tapped position.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    /**
     * Set on each folder tap and passed as the first argument of LookPhotosWindow.show.
     */
    private String folderName;
    /**
     * In milliseconds; shared by the slide animations and the preview window.
     */
    private int duration = 220;
    /**
     * The four slide animations are built lazily on the first switch in their direction and then
     * reused.
     */
    private Animation leftOut;
    private Animation leftIn;
    private Animation rightOut;
    private Animation rightIn;

    private LookPhotosWindow lookPhotosWindow;
    /**
     * Passed to Utils.setFull when the preview opens and closes; it stays null until bindRootView
     * is called.
     */
    private View rootView;

    private CheckedHandler checkedHandler;

    /**
     * The two shorter constructors delegate here, so init runs exactly once per instance.
     */
    public AlbumsLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AlbumsLayout(@NonNull Context context) {
        this(context, null);
    }

    public AlbumsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 在点击图片可以看大图的时候调用
     */
    public void bindRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * 动画时长，毫秒级
     */
    public int getDuration() {
        return duration;
    }

    /**
     * The value is read when each slide animation is first built, and it is handed to the preview
     * window once during init. A later change reaches neither the window nor animations that are
     * already built.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 获取所有被选中的图片地址
     */
    public ArrayList<String> getCheckedList() {
        // imgAdapter is created in the constructor, so this call always finds an adapter.
        return imgAdapter.getCheckedList();
    }

    public void setCheckedHandler(CheckedHandler checkedHandler) {
        this.checkedHandler = checkedHandler;
        // The adapter exists once construction finishes, so the handler reaches it at once; the
        // field also keeps it for initImages.
        if (imgAdapter != null) {
            imgAdapter.setCheckedHandler(checkedHandler);
        }
    }

    /**
     * 当PopupWindow展示的时候，先取消显示
     * 当展示图片的时候，返回到文件夹列表
     *
     * @return 是否处理了返回事件
     */
    public boolean onBackPressed() {
        // An open preview is closed first. Otherwise, if the image grid is showing, back slides to
        // the folder grid. On the folder grid the method returns false, so the caller handles back
        // itself.
        boolean change = false;
        if (lookPhotosWindow != null && lookPhotosWindow.isShowing()) {
            lookPhotosWindow.dismiss();
            change = true;
        } else if (rvImage.getVisibility() == VISIBLE) {
            changeView();
            change = true;
        }
        return change;
    }

    /**
     * Both grids are added with the folder grid first and the image grid hidden, so folders show
     * at start. The adapters are created before requestData so that folderAdapter exists whenever
     * the callback fires.
     */
    private void init(Context context) {
        rvFolder = new RecyclerView(context);
        rvImage = new RecyclerView(context);
        addView(rvFolder);
        addView(rvImage);
        rvImage.setVisibility(GONE);
        initFolder(context);
        initImages(context);
        requestData(true);
    }

    /**
     * 请求相册数据
     */
    private void requestData(boolean all) {
        // The list is cleared and refilled rather than reassigned, keeping the object the folder
        // adapter was built over; the boolean is passed through unchanged.
        AlbumsPool.getInstance().request(getContext(), all, list -> {
            folderList.clear();
            folderList.addAll(list);
            folderAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 初始化图片
     */
    private void initImages(Context context) {
        lookPhotosWindow = new LookPhotosWindow(this);
        // The dismiss listener reverses the Utils.setFull(..., true, ...) call made when an image
        // is tapped. Both calls cast the context to Activity, so this layout needs an Activity
        // context.
        lookPhotosWindow.setOnDismissListener(() -> Utils.setFull((Activity) context, false, rootView));
        lookPhotosWindow.setDuration(duration);

        rvImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvImage.setAdapter(imgAdapter = new AlbumsImageAdapter(context, imgList));
        imgAdapter.setCheckedHandler(checkedHandler);
        imgAdapter.setOnItemClickListener((position, v) -> {
            // The tapped cell's position in the window is read on each click; xy[1] is its top
            // edge in pixels and is passed to show with the position and the whole imgList.
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            lookPhotosWindow.show(folderName, position, imgList, xy[1]);
            Utils.setFull((Activity) context, true, rootView);
        });
        // 分隔符
        rvImage.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                final int pos = lp.getSpanIndex();
                // Every image cell gets 1 px on each side, so neighbouring images end up 2 px
                // apart both across and down.
                outRect.set(1, 1, 1, 1);
            }
        });
    }

    /**
     * 初始化相册文件夹
     */
    private void initFolder(Context context) {
        rvFolder.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvFolder.setAdapter(folderAdapter = new AlbumsFolderAdapter(context, folderList));
        // imgList is refilled and the adapter notified before the slide starts, so the image grid
        // already holds the new folder's images when it appears.
        folderAdapter.setOnItemClickListener(folder -> {
            imgList.clear();
            imgList.addAll(folder.getChildren());
            imgAdapter.notifyDataSetChanged();
            changeView();
            folderName = folder.getName();
        });
        // 分隔符
        rvFolder.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                final int pos = lp.getSpanIndex();
                // With three spans, each column gets 2 px of horizontal inset in total (2+0, 1+1,
                // 0+2), so the columns keep equal widths. Both gaps measure 2+1 = 3 px: between
                // columns 0 and 1, and between columns 1 and 2.
                switch (pos) {
                    case 0:
                        outRect.right = 2;
                        break;
                    case 1:
                        outRect.left = 1;
                        outRect.right = 1;
                        break;
                    case 2:
                        outRect.left = 2;
                        break;
                    default:
                        break;
                }
                outRect.top = 0;
                // 4 px below every folder cell separates the rows; no space is added above.
                outRect.bottom = 4;
            }
        });
    }

    private void changeView() {
        // The folder grid's visibility chooses the direction: forward to images when it is
        // showing, back to folders otherwise.
        if (rvFolder.getVisibility() == VISIBLE) {
            // 从右向左移动的动画
            if (leftOut == null) {
                // leftOut moves the folder grid from 0 to minus one of its own width, off to the
                // left. leftIn brings the image grid in from one width on the right to 0.
                leftOut = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0
                );
                leftOut.setDuration(duration);
            }
            // 从右向左移动的动画
            if (leftIn == null) {
                leftIn = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0
                );
                leftIn.setDuration(duration);
            }
            rvFolder.startAnimation(leftOut);
            rvImage.startAnimation(leftIn);
            rvImage.setVisibility(VISIBLE);
            rvFolder.setVisibility(GONE);
        } else {
            // 从左向右
            if (rightOut == null) {
                rightOut = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0
                );
                rightOut.setDuration(duration);
            }
            // 从左向右
            if (rightIn == null) {
                rightIn = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -1,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0
                );
                rightIn.setDuration(duration);
            }
            // Going back mirrors the forward case: the folder grid enters from one width on the
            // left (-1 to 0) and the image grid leaves to the right (0 to 1).
            rvFolder.startAnimation(rightIn);
            rvImage.startAnimation(rightOut);
            rvImage.setVisibility(GONE);
            rvFolder.setVisibility(VISIBLE);
        }
    }

}
