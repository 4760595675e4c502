/*
 * Image view that loads a string path or URL, or a Uri, into itself through Glide. Its overloads
 * can fix the decode size or set one drawable as both the placeholder and the error image.
 */
package elvofen.selectalbums.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 能加载网络图片的ImageView
 */
public class SupperImageView extends AppCompatImageView {

    public SupperImageView(Context context) {
        super(context);
    }

    public SupperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupperImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载网络或本地图片
     */
    public void loadImage(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    public void loadImage(String url, int width, int height) {
        RequestOptions requestOptions = new RequestOptions();
        // Loads at width by height pixels in place of the view's own size.
        requestOptions.override(width, height);
        Glide.with(getContext()).load(url).apply(requestOptions).into(this);
    }

    public void loadImage(Uri uri) {
        Glide.with(getContext()).load(uri).into(this);
    }

    public void loadImage(String url, int defaultRes) {
        RequestOptions options = new RequestOptions();
        // The same resource shows while loading and if loading fails.
        options.error(defaultRes);
        options.placeholder(defaultRes);
        Glide.with(getContext()).load(url).apply(options).into(this);
    }
}
