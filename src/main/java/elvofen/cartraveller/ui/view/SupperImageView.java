/*
 * Image view with helpers that either set a local file or a resource directly or hand a source to
 * Glide through GlideApp. Every Glide-based method first calls clear, which blanks the view and
 * cancels any earlier request bound to it, so a reused view does not show or later receive an old
 * image. The variants differ only in request options: a fallback drawable, cache bypass, or target
 * size. Exceptions thrown while building a request are logged and swallowed rather than
 * propagated.
 */
package elvofen.cartraveller.ui.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import elvofen.cartraveller.GlideApp;
import elvofen.cartraveller.util.MLog;

import java.io.File;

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
     * Loads synchronously, without Glide and without calling clear. The file is used only when the
     * path is non-empty, the file exists and it is longer than 20 bytes. For example, a
     * zero-length file falls back to defaultResId.
     */
    public void setImage(String filePath, @DrawableRes int defaultResId) {
        Uri uri = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.length() > 20) {
                uri = Uri.fromFile(file);
            }
        }
        if (uri != null) {
            setImageURI(uri);
        } else {
            setImageResource(defaultResId);
        }
    }

    /**
     * A null source leaves the view empty after clear, and Glide's default caching applies.
     */
    public void loadImage(Object source) {
        clear();
        if (source != null) {
            try {
                GlideApp.with(getContext())
                        .load(source)
                        .into(this);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(e.toString());
            }
        }
    }

    /**
     * When forceRequest is true, the memory cache is skipped and DiskCacheStrategy.NONE stores
     * nothing, so the source is fetched and decoded again. When false, ALL caches both the
     * original and the transformed data.
     */
    public void loadImage(Object source, boolean forceRequest) {
        clear();
        if (source != null) {
            try {
                GlideApp.with(getContext())
                        .load(source)
                        .skipMemoryCache(forceRequest)
                        .diskCacheStrategy(forceRequest ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL)
                        .into(this);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(e.toString());
            }
        }
    }

    /**
     * The source is tested through its toString, so an empty string, or any object that prints as
     * empty, shows defaultResId directly without a Glide request. The same drawable serves as the
     * placeholder while loading and as the error image.
     */
    public void loadImage(Object source, @DrawableRes int defaultResId) {
        clear();
        if (source != null && !TextUtils.isEmpty(source.toString())) {
            try {
                GlideApp.with(getContext())
                        .load(source)
                        .error(defaultResId)
                        .placeholder(defaultResId)
                        .into(this);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(e.toString());
            }
        } else {
            setImageResource(defaultResId);
        }
    }

    /**
     * override(200) asks Glide for a 200 by 200 target size. Nothing is cached in memory or on
     * disk, so each call decodes the source again.
     */
    public void loadSmallImage(Object source, @DrawableRes int defaultResId) {
        clear();
        if (source != null && !TextUtils.isEmpty(source.toString())) {
            try {
                GlideApp.with(getContext())
                        .load(source)
                        .error(defaultResId)
                        .placeholder(defaultResId)
                        .override(200)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(this);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(e.toString());
            }
        } else {
            setImageResource(defaultResId);
        }
    }

    /**
     * Combines the fallback drawable handling with the forceRequest cache choice described for the
     * other overloads.
     */
    public void loadImage(Object source, @DrawableRes int defaultResId, boolean forceRequest) {
        clear();
        if (source != null && !TextUtils.isEmpty(source.toString())) {
            try {
                GlideApp.with(getContext())
                        .load(source)
                        .error(defaultResId)
                        .placeholder(defaultResId)
                        .skipMemoryCache(forceRequest)
                        .diskCacheStrategy(forceRequest ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL)
                        .into(this);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(e.toString());
            }
        } else {
            setImageResource(defaultResId);
        }
    }

    /**
     * width and height go to override as the target size in pixels. A null source leaves the view
     * empty.
     */
    public void loadImage(Object source, int width, int height) {
        clear();
        if (source != null) {
            try {
                GlideApp.with(getContext())
                        .load(source)
                        .override(width, height)
                        .into(this);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(e.toString());
            }
        }
    }

    /**
     * setImageResource(0) removes the current drawable. Glide's clear then cancels any pending
     * request for this view and releases what it held.
     */
    public void clear() {
        try {
            setImageResource(0);
            GlideApp.with(getContext()).clear(this);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e(e.toString());
        }
    }
}
