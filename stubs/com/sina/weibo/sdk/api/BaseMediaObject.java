package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's BaseMediaObject (com.sina.weibo.sdk.api): what a share shows.
 */
public class BaseMediaObject {
    public String actionUrl;
    public String title;
    public String description;

    public void setThumbImage(Bitmap bitmap) {
    }
}
