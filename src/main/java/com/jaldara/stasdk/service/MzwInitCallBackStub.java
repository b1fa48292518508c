/*
 * Server side of the Binder callback for init results. The constructor registers the object under
 * DESCRIPTOR, and onTransact unpacks an onResult call from a Parcel and forwards it to the
 * subclass. asInterface gives a caller the local object when the binder is in the same process,
 * and otherwise a MzwInitCallBackProxy that wraps the remote binder.
 */
package com.jaldara.stasdk.service;

public abstract class MzwInitCallBackStub extends android.os.Binder implements com.jaldara.stasdk.service.MzwInitCallBack {

    /**
     * Interface token; both sides must write and check the same string, or enforceInterface
     * throws.
     */
    private static final String DESCRIPTOR = "com.jaldara.stasdk.service.IMzwInitCallBack";


    public MzwInitCallBackStub()
    {
        // This registration is what lets queryLocalInterface find this object within the process.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.jaldara.stasdk.service.MzwInitCallBack interface,
     * generating a proxy if needed.
     */
    public static com.jaldara.stasdk.service.MzwInitCallBack asInterface(android.os.IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // A non-null result means caller and callback share a process, so calls skip parcelling.
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof com.jaldara.stasdk.service.MzwInitCallBack))) {
            return ((com.jaldara.stasdk.service.MzwInitCallBack) iin);
        }
        return new MzwInitCallBackProxy(obj);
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
            case TRANSACTION_onResult: {
                // Reads fields in the order the caller wrote them: token, int code, then message
                // string.
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                java.lang.String _arg1 = data.readString();
                this.onResult(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * First user transaction code; the sending side must use this same value.
     */
    static final int TRANSACTION_onResult = (FIRST_CALL_TRANSACTION);
}
