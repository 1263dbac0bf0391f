/*
 * Binder proxy that forwards cancel() to a remote ICancelToken under that interface's descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.internal.ICancelToken;

public final class CancelTokenProxy extends BaseBinderProxy implements ICancelToken {
	CancelTokenProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.common.internal.ICancelToken");
	}

	@Override
	public final void cancel() throws RemoteException {
		// Sends transaction code 2 with a fresh parcel from obtainParcel.
		transact(2, obtainParcel());
	}
}
