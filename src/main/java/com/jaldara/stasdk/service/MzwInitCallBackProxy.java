package com.jaldara.stasdk.service;

import android.os.RemoteException;

/**
 * 初始化回调代理
 */
class MzwInitCallBackProxy implements com.jaldara.stasdk.service.MzwInitCallBack {

    private android.os.IBinder mRemote;

    MzwInitCallBackProxy(android.os.IBinder remote)
    {
        mRemote = remote;
    }

    @Override
    public android.os.IBinder asBinder() {
        return mRemote;
    }

    /**
     * Must equal the descriptor in MzwInitCallBackStub, or the stub rejects the call.
     */
    private static final String DESCRIPTOR = "com.jaldara.stasdk.service.IMzwInitCallBack";

    /**
     * Writes the code and then the message, the order MzwInitCallBackStub reads them.
     */
    @Override
    public void onResult(int code, String message) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(code);
            _data.writeString(message);
            mRemote.transact(MzwInitCallBackStub.TRANSACTION_onResult, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
