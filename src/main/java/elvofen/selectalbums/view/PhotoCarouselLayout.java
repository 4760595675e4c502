/*
 * Shows a list of image paths as a ViewPager carousel sized by an aspect ratio, with one indicator
 * dot per image. While started, it advances one page every carouselTime ms. The list is shared
 * with the pager adapter, so each data change edits imgList and then refreshes both the adapter
 * and the dots. A Timer thread posts ticks to a Handler that moves the pager, wrapping to the
 * first page. Tapping a page opens a LookPhotosWindow on the same list unless another click
 * listener is set. The host forwards onStart, onStop, onDestroy and back presses to it.
 */
package elvofen.selectalbums.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import elvofen.cartraveller.ui.view.SupperImageView;
import elvofen.selectalbums.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 图片轮播
 */

public class PhotoCarouselLayout extends RelativeLayout {
    private LayoutInflater mInflater;

    private ViewPager mViewPager;
    private ImgVPAdapter mAdapter;
    private LinearLayout mDotLayout;
    private AspectRatioLayout arl;

    private List<String> imgList = new ArrayList<>();

    /**
     * Moves the pager; it is assigned in setCarousel.
     */
    private Handler handler;
    private Timer timer;
    /**
     * Ticks are ignored until onStart and after onStop, while the timer itself keeps running.
     */
    private boolean isStart = false;

    private int carouselTime; //轮播间隔，默认5000
    private float aspectRatio;
    private boolean hideDots;

    private OnItemClickListener onItemClickListener;
    /**
     * 图片查看
     */
    private LookPhotosWindow lookPhotosWindow;

    public PhotoCarouselLayout(Context context) {
        this(context, null);
    }

    public PhotoCarouselLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoCarouselLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PhotoCarouselLayout);
        // Attributes are read before init so it can use them. The defaults are 5000 ms, ratio 1
        // and dots shown.
        carouselTime = ta.getInteger(R.styleable.PhotoCarouselLayout_carouselTime, 5000);
        aspectRatio = ta.getFloat(R.styleable.PhotoCarouselLayout_aspectRatio, 1f);
        hideDots = ta.getBoolean(R.styleable.PhotoCarouselLayout_hideDots, false);
        ta.recycle();

        init();
    }

    /**
     * 返回键事件
     */
    public boolean onBackPressed() {
        boolean back = false;
        if (lookPhotosWindow != null && lookPhotosWindow.isShowing()) {
            lookPhotosWindow.dismiss();
            // true tells the caller the back press was used to close the viewer.
            back = true;
        }
        return back;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getCarouselTime() {
        return carouselTime;
    }

    public void setCarouselTime(int carouselTime) {
        // Only stores the value; the timer scheduled in init keeps its original period.
        this.carouselTime = carouselTime;
    }

    /**
     * @return 是否隐藏指标点
     */
    public boolean isHideDots() {
        return hideDots;
    }

    /**
     * 设置是否隐藏小圆点
     *
     * @param hideDots true 隐藏
     */
    public void setHideDots(boolean hideDots) {
        this.hideDots = hideDots;
        if (mDotLayout != null) {
            mDotLayout.setVisibility(hideDots ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置Item ratio
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (mAdapter != null) {
            // The adapter's ratio applies to pages it builds afterwards. Pages already built keep
            // theirs until the pager recreates them.
            mAdapter.setAspectRatio(aspectRatio);
        }

        if (arl != null) {
            arl.setAspectRatio(aspectRatio);
        }
    }

    public void onStart() {
        isStart = true;
    }

    public void onStop() {
        isStart = false;
    }

    public void onDestroy() {
        // Stops the carousel for good, because the timer is created only in init.
        timer.cancel();
        timer.purge();
        timer = null;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * 设置数据
     */
    public void setData(List<String> list) {
        // A null list is ignored and the current images stay.
        if (list != null) {
            imgList.clear();
            imgList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加图片
     */
    public void addData(@NonNull String img) {
        imgList.add(img);
        notifyDataSetChanged();
    }

    /**
     * 添加图片集合
     */
    public void addData(List<String> list) {
        imgList.addAll(list);
        notifyDataSetChanged();
    }

    public void replace(int position, String path) {
        // position must lie within the list, or remove throws.
        imgList.remove(position);
        imgList.add(position, path);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (mDotLayout != null) {
            // Rebuilds the dots to match the new count.
            setDots(imgList.size());
        }
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View v = mInflater.inflate(R.layout.photo_carousel_selectalbums, this);
        arl = v.findViewById(R.id.arl);
        arl.setAspectRatio(aspectRatio);
        mViewPager = v.findViewById(R.id.view_pager);
        mDotLayout = v.findViewById(R.id.ll_dots);

        if (hideDots) {
            mDotLayout.setVisibility(View.GONE);
        }

        // The adapter holds imgList itself, not a copy, so edits here are what it displays.
        mAdapter = new ImgVPAdapter(getContext(), imgList, aspectRatio);

        mViewPager.setAdapter(mAdapter);

        // At this point the list is still empty, so this only clears the dots.
        setDots(imgList.size());

        setCarousel();

        initEvent();

        // Default tap handling, which setOnItemClickListener replaces. The viewer is built on the
        // first tap with this layout as its anchor, and it receives a copy of the list and uses
        // the centre zoom.
        onItemClickListener = (position, path) -> {
            if (lookPhotosWindow == null) {
                lookPhotosWindow = new LookPhotosWindow(this);
            }

            lookPhotosWindow.show(position, imgList);
        };
    }

    /**
     * 设置轮播
     */
    private void setCarousel() {
        // The first tick comes only after carouselTime ms, by which time handler below has been
        // assigned.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isStart) {
                    handler.sendEmptyMessage(0x126);
                }
            }
        }, carouselTime, carouselTime);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0x126) {
                    int item = mViewPager.getCurrentItem();
                    item++;
                    // Wraps to the first page: with three images the order is 0, 1, 2, 0.
                    if (item == imgList.size()) {
                        item = 0;
                    }
                    mViewPager.setCurrentItem(item);
                }
            }
        };
    }

    /**
     * Zero just clears the dots. Otherwise one dot is inflated per image and the one for the
     * current page starts filled.
     */
    private void setDots(int count) {
        if (count == 0) {
            mDotLayout.removeAllViews();
        } else {
            mDotLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                mInflater.inflate(R.layout.dot_selectalbums, mDotLayout);
            }
            // The current page is clamped to the last dot. If page 4 is shown and the list drops
            // to 3 images, dot 2 is filled.
            mDotLayout.getChildAt(Math.min(mViewPager.getCurrentItem(), count - 1))
                    .setBackgroundResource(R.drawable.bg_oval_white);
        }
    }

    private void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int len = mDotLayout.getChildCount();
                for (int j = 0; j < len; j++) {
                    View v = mDotLayout.getChildAt(j);
                    // Fills the selected page's dot and shows every other dot as a ring.
                    if (j == position) {
                        v.setBackgroundResource(R.drawable.bg_oval_white);
                    } else {
                        v.setBackgroundResource(R.drawable.bg_ring_white);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reads the field at tap time, so a listener set later still receives taps.
        mAdapter.setOnItemClickListener((position, path) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, path);
            }
        });
    }

    /**
     * Pager adapter over the layout's own image list, building one ratio-sized image page per
     * path.
     */
    private static class ImgVPAdapter extends PagerAdapter {
        private Context context;
        private List<String> imgList;
        private float aspectRatio;

        private OnItemClickListener onItemClickListener;

        public ImgVPAdapter(Context context, List<String> imgList, float aspectRatio) {
            this.context = context;
            this.imgList = imgList;
            this.aspectRatio = aspectRatio;
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final AspectRatioLayout layout = new AspectRatioLayout(context);
            SupperImageView iv = new SupperImageView(context);
            layout.setAspectRatio(aspectRatio);
            layout.addView(iv);
            RelativeLayout.LayoutParams params = (LayoutParams) iv.getLayoutParams();
            // -1 is MATCH_PARENT, so the image fills the ratio box, and CENTER_CROP crops it to
            // that shape.
            params.width = -1;
            params.height = -1;
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.loadImage(imgList.get(position));
            // The path is looked up at tap time, so after a replace at this position the new path
            // is reported.
            iv.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, imgList.get(position));
                }
            });
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as changed, so notifyDataSetChanged rebuilds all pages with the
            // current list and ratio.
            return POSITION_NONE;
        }

        public void setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public interface OnItemClickListener {
            void onItemClick(int position, String path);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String path);
    }
}
