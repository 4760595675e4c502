package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ open SDK's listener (com.tencent.tauth, which no registry serves).
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
