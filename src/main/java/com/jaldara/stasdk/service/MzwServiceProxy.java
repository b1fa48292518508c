/*
 * Client side of MzwServiceApi. Each call writes the interface token and the arguments into a
 * Parcel and sends it over the remote binder with the matching transaction code from
 * MzwServiceStub. It then reads the reply, so any exception the service wrote is thrown here.
 */
package com.jaldara.stasdk.service;

import android.os.RemoteException;

/**
 * 服务代理
 */
class MzwServiceProxy implements com.jaldara.stasdk.service.MzwServiceApi {

    private android.os.IBinder mRemote;

    MzwServiceProxy(android.os.IBinder remote)
    {
        mRemote = remote;
    }

    @Override
    public android.os.IBinder asBinder() {
        return mRemote;
    }

    /**
     * Must equal the stub's DESCRIPTOR, or the service rejects the call in enforceInterface.
     */
    private static final String DESCRIPTOR = "com.jaldara.stasdk.service.IMzwService";


    @Override
    public void register(int screenOrientation, String launcherActivityName, MzwInitCallBack callBack) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Write order must match the stub's read order: int, string, then binder.
            _data.writeInt(screenOrientation);
            _data.writeString(launcherActivityName);
            // A null callback goes out as a null binder, and the stub's asInterface then returns
            // null.
            _data.writeStrongBinder((((callBack != null)) ? (callBack.asBinder()) : (null)));
            // Flag 0 makes the call synchronous, so it blocks until the service replies.
            mRemote.transact(MzwServiceStub.TRANSACTION_register, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void reset() throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(MzwServiceStub.TRANSACTION_reset, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }


}
