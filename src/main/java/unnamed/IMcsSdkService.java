/*
 * Defines a Binder interface with one call, sendBundle, which carries an optional Bundle across
 * processes. Stub is the receiving side: onTransact checks the interface token, reads a presence
 * flag and the Bundle, then calls the implementer's sendBundle. asInterface gives callers the
 * local Stub when the binder belongs to this process, and otherwise a Proxy that writes the same
 * token, flag and Bundle into a Parcel and transacts. A process-wide fallback, which can be set
 * only once through setDefaultImpl, takes the call when the remote side reports the code as
 * unhandled.
 */
package unnamed;

public interface IMcsSdkService extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements unnamed.IMcsSdkService {
        /**
         * Proxy writes this token and onTransact enforces it, so both sides must use the same
         * string or enforceInterface throws.
         */
        private static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";

        /**
         * The call code must match between Proxy.sendBundle and onTransact.
         */
        static final int TRANSACTION_sendBundle = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static unnamed.IMcsSdkService asInterface(android.os.IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The constructor's attachInterface makes this return the Stub itself for an
            // in-process binder, so calls skip Parcel marshalling.
            android.os.IInterface i = iBinder.queryLocalInterface(DESCRIPTOR);
            if (i != null && i instanceof unnamed.IMcsSdkService) {
                return (unnamed.IMcsSdkService) i;
            }
            return new unnamed.IMcsSdkService.Stub.Proxy(iBinder);
        }

        /**
         * Only the first non-null implementation is kept, and later calls return false without
         * replacing it.
         */
        public static boolean setDefaultImpl(unnamed.IMcsSdkService iMcsSdkService) {
            if (unnamed.IMcsSdkService.Stub.Proxy.sDefaultImpl == null &&
                iMcsSdkService != null) {
                unnamed.IMcsSdkService.Stub.Proxy.sDefaultImpl = iMcsSdkService;
                return true;
            }
            return false;
        }

        @Override public boolean onTransact(int i, android.os.Parcel parcel, android.os.Parcel parcel2, int i1) throws android.os.RemoteException {
            if (i == TRANSACTION_sendBundle) {
                parcel.enforceInterface(DESCRIPTOR);
                android.os.Bundle bundle;
                // A leading int of 0 stands for a null Bundle, matching the writeInt(0) in Proxy.
                if (0 != parcel.readInt()) {
                    bundle = android.os.Bundle.CREATOR.createFromParcel(parcel);
                } else {
                    bundle = null;
                }
                sendBundle(bundle);
                // Writes the success header that Proxy's readException consumes.
                parcel2.writeNoException();
                return true;
            } else if (i == INTERFACE_TRANSACTION) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(i, parcel, parcel2, i1);
        }

        public static unnamed.IMcsSdkService getDefaultImpl() {
            return unnamed.IMcsSdkService.Stub.Proxy.sDefaultImpl;
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        private static class Proxy implements unnamed.IMcsSdkService {
            public static unnamed.IMcsSdkService sDefaultImpl;

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override public void sendBundle(android.os.Bundle bundle) throws android.os.RemoteException {
                // Both Parcels come from a pool, and the finally block returns them on every path,
                // including the early fallback return.
                android.os.Parcel obtain = android.os.Parcel.obtain();
                android.os.Parcel obtain2 = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    boolean transact = this.mRemote.transact(TRANSACTION_sendBundle, obtain, obtain2, 0);
                    // A false result means the remote did not handle the code, so the call is
                    // handed to the default implementation and no reply is read.
                    if (!transact && unnamed.IMcsSdkService.Stub.getDefaultImpl() != null) {
                        unnamed.IMcsSdkService.Stub.getDefaultImpl().sendBundle(bundle);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override public android.os.IBinder asBinder() {
                return this.mRemote;
            }
        }
    }

    void sendBundle(android.os.Bundle bundle) throws android.os.RemoteException;

    /**
     * A no-op implementation that has no binder.
     */
    class DefaultImpl implements unnamed.IMcsSdkService {
        @Override public void sendBundle(android.os.Bundle bundle) throws android.os.RemoteException {
        }

        @Override public android.os.IBinder asBinder() {
            return null;
        }
    }
}
