package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the AIDL proxies: sends transactions for an interface descriptor to a remote binder.
 */
public class BaseBinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BaseBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * A request parcel that starts with the interface token.
     */
    protected Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // Must come first in the parcel: the stub side checks this token before it reads any
        // argument.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends code with data and waits for the reply; a remote exception is rethrown here. Both parcels
     * are recycled.
     */
    protected void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make a two-way call that blocks until the remote side replies.
            remote.transact(code, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            // The request parcel is recycled here too, so the caller must not use or recycle it
            // after transact.
            data.recycle();
            reply.recycle();
        }
    }
}
