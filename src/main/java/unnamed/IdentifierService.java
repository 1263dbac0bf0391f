/*
 * Binder interface for a device identifier service, with a Stub whose asInterface turns an IBinder
 * into this interface.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IdentifierService extends IInterface {
    abstract class Stub extends Binder implements IdentifierService {

        public static IdentifierService asInterface(IBinder iBinder) {
            IInterface localIInterface;
            if (iBinder == null) {
                return null;
            }
            // A binder from the same process returns its local object directly; any other non-null
            // binder is wrapped in a Proxy that keeps it as remote and returns it from asBinder.
            localIInterface = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if (localIInterface != null && localIInterface instanceof IdentifierService) {
                return ((IdentifierService) localIInterface);
            }
            return new Proxy(iBinder);
        }

        public static class Proxy implements IdentifierService {

            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

        }
    }
}
