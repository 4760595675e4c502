package com.baidu.lbsapi;

/**
 * Stand-in for the Baidu panorama SDK's key-check listener (com.baidu.lbsapi). 0 means the key
 * was accepted.
 */
public interface MKGeneralListener {
    void onGetPermissionState(int iError);
}
