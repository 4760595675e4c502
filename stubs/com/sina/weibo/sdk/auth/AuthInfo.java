package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's AuthInfo (com.sina.weibo.sdk.auth, which no registry serves): the
 * app key, redirect URL and scope the SDK is installed with; the stand-in signs nobody in.
 */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
