package com.talveren.greeaccount.model;

/**
 * Callback for model calls: it receives either onSuccess with the data or onError with a code and
 * a message.
 */
public interface ModelCallBack<T> {
    /**
     * 成功访问后的回调
     * @param data
     * T
     */
    void onSuccess(T data);

    /**
     * 失败访问后的回调
     * @param errorcode
     * @param message
     */
    void onError(int errorcode,String message);
}
