package com.jaldara.stasdk.service;

import android.os.RemoteException;

/**
 * 初始化回调
 */
public interface MzwInitCallBack extends android.os.IInterface {

    /**
     * 回调返回结果
     *
     * @param code    结果码
     * @param message 结果消息
     * @throws android.os.RemoteException
     */
    void onResult(int code, String message) throws RemoteException;

}
