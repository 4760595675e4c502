/*
 * Shows a list of image paths full screen in a popup pager, with a page counter that fades out
 * once about three seconds pass without a page change. Each show call loads or keeps the list,
 * moves the pager to a page and plays an entry animation chosen by type. Type 0 grows the image
 * out of a cell of a four-column grid, and any other type zooms from the centre. Dismissing
 * replays the animation in reverse and closes the popup only after the duration has passed, then
 * stops the counter timer and notifies the listener. The adapter reports each page's image bounds
 * into positionMap, which the grid animation reads.
 */
package elvofen.selectalbums.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import elvofen.selectalbums.R;
import elvofen.selectalbums.adapter.ImgViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 查看大图弹窗
 */

public class LookPhotosWindow {
    private PopupWindow popupWindow;
    private View mView, vBackground;
    private ViewPager vpPhotos;
    private TextView tvPosition;
    /**
     * The adapter is built on this list, and getPathList hands out the same list. Callers change
     * it in place and then notify the adapter.
     */
    private List<String> pathList = new ArrayList<>();

    private ImgViewPagerAdapter mAdapter;
    private Context context;

    /**
     * Screen size in pixels, read once in init.
     */
    private int displayW, displayH;
    private int width;

    /**
     * Top of the grid's first row on screen, set by the grid form of show.
     */
    private int startY;
    private AlphaAnimation inAlpha, outAlpha;
    /**
     * Reused for every grid animation; its children are replaced on each run.
     */
    private AnimationSet animationSet;
    /**
     * Image bounds per page as the adapter reports them, used to line up the shown image with its
     * grid cell.
     */
    private ArrayMap<Integer, RectF> positionMap = new ArrayMap<>();
    private OnDismissListener onDismissListener;
    /**
     * Milliseconds for the animations and for the delay before the popup closes.
     */
    private int duration = 220;
    private String folderName;

    /**
     * 0 picks the grid animation in show(boolean); any other value picks the centre zoom.
     */
    private int type;
    /**
     * Time of the last counter update. The timer hides the counter once this is more than 3000 ms
     * old.
     */
    private long millisFlag;
    private Timer timer;
    /**
     * Created on the constructing thread, so the Timer's background ticks reach the views through
     * it. Message 31 fades out and hides the counter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 31) {
                tvPosition.startAnimation(outAlpha);
                tvPosition.setVisibility(View.GONE);
            }
        }
    };

    public LookPhotosWindow(View view) {
        mView = view;
        context = view.getContext();
        init();
    }

    public List<String> getPathList() {
        return pathList;
    }

    /**
     * Replaces the contents without showing anything and switches later shows to the centre zoom.
     */
    public void setPathList(List<String> list) {
        type = 1;
        pathList.clear();
        pathList.addAll(list);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void show(int position) {
        type = 1;

        vpPhotos.setCurrentItem(position, false);
        setPositionText(position);

        show(true);
    }

    /**
     * The elements are copied into pathList, so later changes to the caller's list are not seen.
     */
    public void show(int position, List<String> list) {
        type = 1;

        pathList.clear();
        pathList.addAll(list);
        mAdapter.notifyDataSetChanged();

        vpPhotos.setCurrentItem(position, false);
        setPositionText(position);

        show(true);
    }

    public void show(String folder, int position, List<String> list, int y) {
        type = 0;

        // y is the on-screen top of the tapped cell, and taking off its row offset gives the top
        // of row 0. With width 270, position 5 and y 800, startY is 800 - 1*270 = 530.
        startY = y - position / 4 * width;

        // Reloads only when the folder changes, so repeated shows of one folder keep the current
        // list, including replace edits. folder must not be null.
        if (!folder.equals(folderName)) {
            folderName = folder;
            pathList.clear();
            pathList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        vpPhotos.setCurrentItem(position, false);
        setPositionText(position);

        show(true);
    }

    /**
     * 替换item
     *
     * @param position 替换的position
     * @param path     替换的图片路径
     */
    public void replace(int position, String path) {
        // position must lie within the list, or remove throws.
        pathList.remove(position);
        pathList.add(position, path);
        mAdapter.notifyDataSetChanged();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        show(false);
    }

    /**
     * The animation starts before the popup is shown or dismissed. Dismissal waits duration ms so
     * the reverse animation can finish first.
     */
    private void show(boolean show) {
        if (type == 0) {
            setAnim(show);
        } else {
            setAnim2(show);
        }

        if (show) {
            setTextShow();
            popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        } else {
            mView.postDelayed(() -> {
                popupWindow.dismiss();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }, duration);
        }
    }

    private void init() {
        displayW = mView.getResources().getDisplayMetrics().widthPixels;
        displayH = mView.getResources().getDisplayMetrics().heightPixels;

        // Four equal columns after 3 pixels are taken off the width: a 1083-pixel screen gives
        // (1083 - 3) / 4 = 270.
        width = (displayW - 3) / 4;

        animationSet = new AnimationSet(false);
        // Keeps the final transform, so on dismiss the pager stays shrunk over its cell until the
        // popup closes.
        animationSet.setFillAfter(true);
        animationSet.setDuration(duration);

        View view = LayoutInflater.from(context).inflate(R.layout.pop_look_photos_selectalbums, null);
        // -1 is MATCH_PARENT for both sides, so the popup covers the screen.
        popupWindow = new PopupWindow(view, -1, -1);

        initView(view);
    }

    private void initView(View v) {
        vpPhotos = v.findViewById(R.id.vp_photos);
        tvPosition = v.findViewById(R.id.tv_position);
        vBackground = v.findViewById(R.id.v_background);

        inAlpha = new AlphaAnimation(0, 1);
        outAlpha = new AlphaAnimation(1, 0);
        inAlpha.setDuration(duration);
        outAlpha.setDuration(duration);

        mAdapter = new ImgViewPagerAdapter(context, pathList, new ImgViewPagerAdapter.Callback() {
            @Override
            public void onItemClick() {
                show(false);
            }

            @Override
            public void onMatrixChanged(int position, RectF rectF) {
                positionMap.put(position, rectF);
            }
        });
        vpPhotos.setAdapter(mAdapter);

        vpPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes and restarts its fade-out countdown.
                setPositionText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setAnim(boolean show) {
        int position = vpPhotos.getCurrentItem();
        RectF rectF = positionMap.get(position);
        // Without reported bounds, the image is taken to fill the screen height from the top.
        float imgHeight = displayH;
        float imgTop = 0;
        if (rectF != null) {
            imgHeight = rectF.bottom - rectF.top;
            imgTop = rectF.top;
        }
        // These factors shrink the full-width image to one cell. Pivot 0,0 scales from the
        // top-left corner.
        float scaleX = width * 1f / displayW;
        float scaleY = width * 1f / imgHeight;
        // Uses the cell of the current page, which differs from the tapped one after swiping. With
        // width 270 and startY 530, page 9 lies at x = 1*270 = 270 and y = 530 + 2*270 = 1070.
        int x = position % 4 * width;
        int y = startY + position / 4 * width;
        Animation sa, ta;
        Animation aa;
        if (show) {
            sa = new ScaleAnimation(scaleX, 1, scaleY, 1, 0, 0);
            // The image top sits imgTop into the pager and lands at scaleY*imgTop once scaled.
            // That amount is subtracted to put the top on the cell's top.
            ta = new TranslateAnimation(x, 0, y - scaleY * imgTop, 0);
            aa = inAlpha;
        } else {
            sa = new ScaleAnimation(1, scaleX, 1, scaleY, 0, 0);
            ta = new TranslateAnimation(0, x, 0, y - scaleY * imgTop);
            aa = outAlpha;
        }

        // Clears the previous run's scale and translate so they don't stack.
        animationSet.getAnimations().clear();
        animationSet.addAnimation(sa);
        animationSet.addAnimation(ta);

        vpPhotos.startAnimation(animationSet);
        vBackground.startAnimation(aa);
    }

    private void setAnim2(boolean show) {
        Animation sa;
        Animation aa;
        if (show) {
            // Zooms from 30% about the view's centre.
            sa = new ScaleAnimation(0.3f, 1, 0.3f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            aa = inAlpha;
        } else {
            sa = new ScaleAnimation(1, 0.3f, 1, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            aa = outAlpha;
        }
        sa.setDuration(duration);

        vpPhotos.startAnimation(sa);
        vBackground.startAnimation(aa);
    }

    private void setPositionText(int position) {
        millisFlag = System.currentTimeMillis();

        // One-based count: page 0 of 5 reads 1 / 5. A fixed locale is used in place of the device
        // default.
        String str = String.format(Locale.CHINA, "%d / %d", position + 1, vpPhotos.getAdapter().getCount());
        tvPosition.setText(str);

        // Fades in only when hidden, so swiping while the counter is visible doesn't restart the
        // fade.
        if (tvPosition.getVisibility() != View.VISIBLE) {
            tvPosition.startAnimation(inAlpha);
        }
        tvPosition.setVisibility(View.VISIBLE);
    }

    private void setTextShow() {
        // Replaces any earlier timer so only one polls at a time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread every 200 ms after a first 200 ms delay, and leaves the
                // hiding to handler.
                if (tvPosition.getVisibility() == View.VISIBLE && millisFlag < (System.currentTimeMillis() - 3000)) {
                    handler.sendEmptyMessage(31);
                }
            }
        }, 200, 200);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
