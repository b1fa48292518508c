/*
 * Server side of MzwServiceApi. The constructor registers the object under DESCRIPTOR. onTransact
 * checks the token, reads the arguments in the order MzwServiceProxy writes them, and calls
 * register or reset on the subclass. asInterface returns the local object in the same process and
 * a MzwServiceProxy otherwise; any unknown code goes to Binder's default handling.
 */
package com.jaldara.stasdk.service;

import android.os.Binder;

/**
 * 服务端
 */
public abstract class MzwServiceStub extends Binder implements MzwServiceApi {

    /**
     * Same token the proxy writes; a mismatch makes enforceInterface throw.
     */
    private static final String DESCRIPTOR = "com.jaldara.stasdk.service.IMzwService";


    public MzwServiceStub()
    {
        // Lets queryLocalInterface in asInterface find this object without a proxy.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.jaldara.stasdk.service.MzwServiceApi interface,
     * generating a proxy if needed.
     */
    public static com.jaldara.stasdk.service.MzwServiceApi asInterface(android.os.IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof com.jaldara.stasdk.service.MzwServiceApi))) {
            return ((com.jaldara.stasdk.service.MzwServiceApi) iin);
        }
        return new com.jaldara.stasdk.service.MzwServiceProxy(obj);
    }

    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_register: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                java.lang.String _arg1 = data.readString();
                MzwInitCallBack _arg2;
                // The callback binder is wrapped so that onResult can reach the caller's process,
                // or stays null if the caller sent none.
                _arg2 = MzwInitCallBackStub.asInterface(data.readStrongBinder());
                this.register(_arg0, _arg1, _arg2);
                // Written after register returns, so the proxy's readException finds no error.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_reset: {
                data.enforceInterface(DESCRIPTOR);
                this.reset();
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    static final int TRANSACTION_register = (FIRST_CALL_TRANSACTION);
    /**
     * Codes must stay in step with the proxy; reset is the code after register.
     */
    static final int TRANSACTION_reset = (FIRST_CALL_TRANSACTION + 1);
}
