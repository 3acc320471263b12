// Stand-in for Play services' internal binder stub base: the local side of an interface.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseStub extends Binder implements IInterface {

    protected BaseStub() {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Codes past the last call code go to Binder's own handling. A call code is checked against
     * the interface token the proxy wrote, and false is returned so the subclass reads the call.
     */
    protected boolean handleBaseTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return false;
    }
}
