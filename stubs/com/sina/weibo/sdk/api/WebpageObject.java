package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's WebpageObject (com.sina.weibo.sdk.api).
 */
public class WebpageObject extends BaseMediaObject {
}
