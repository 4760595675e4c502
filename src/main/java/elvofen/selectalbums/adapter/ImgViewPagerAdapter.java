/*
 * Feeds a ViewPager with one zoomable PhotoView per image path, loaded through Glide. Each page
 * reports its zoom or pan rectangle together with its page index. Any tap on a photo becomes a
 * single onItemClick on the shared Callback.
 */
package elvofen.selectalbums.adapter;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import elvofen.selectalbums.photoview.OnPhotoTapListener;
import elvofen.selectalbums.photoview.PhotoView;

import java.util.List;

/**
 * ViewPager加载一张照片
 */
public class ImgViewPagerAdapter extends PagerAdapter {
    private static final String TAG = ImgViewPagerAdapter.class.getSimpleName();

    private Context context;
    private List<String> imgList;
    private Callback callback;
    /**
     * One listener instance serves every page. It carries no page index, so taps on different
     * pages are not told apart.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener();

    public ImgViewPagerAdapter(Context context,List<String> imgList,Callback callback) {
        this.context = context;
        this.imgList = imgList;
        this.callback = callback;
    }

    public ImgViewPagerAdapter(Context context, List<String> imgList) {
        this(context,imgList,null);
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity check
        // suffices.
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView pv = new PhotoView(context);
        Glide.with(context).load(imgList.get(position)).into(pv);
        // The callback field is read when the matrix changes, so a callback set later through
        // setCallback also reaches pages already built.
        pv.setOnMatrixChangeListener(rect -> {
            if(callback!=null){
                callback.onMatrixChanged(position,rect);
            }
        });
        pv.setOnPhotoTapListener(onItemClickListener);
        container.addView(pv);
        return pv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 删除后，刷新处理
     */
    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages
        // from the current list.
        return POSITION_NONE;
    }

    private void onClickItem(){
        if(callback!=null){
            callback.onItemClick();
        }
    }

    private class OnItemClickListener implements OnPhotoTapListener{
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
            onClickItem();
        }
    }

    public interface Callback {
        void onMatrixChanged(int position, RectF rectF);

        void onItemClick();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
