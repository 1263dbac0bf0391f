/*
 * Defines a Binder IPC interface with three string-returning calls: getConfig(), getConfig(String)
 * and fetchConfig(String). Stub maps incoming transaction codes 1, 2 and 3 to those methods and
 * answers the interface query code. asInterface hands back a local implementation when one is
 * registered for the token, and wraps the binder in a Proxy otherwise. Proxy writes an interface
 * token and the argument into a Parcel, transacts with the matching code, and falls back to the
 * static sDefaultImpl when transact returns false. The token and descriptor strings are produced
 * at run time by decodeString.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ConfigService extends IInterface {
    abstract class Stub extends Binder implements ConfigService {
        private static final String DESCRIPTOR = decodeString("", 112);

        /**
         * Returns the fallback implementation that Proxy uses when a transaction is not handled;
         * it may be null.
         */
        public static ConfigService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static ConfigService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // If queryLocalInterface returns a ConfigService for this token, it is used directly
            // with no marshalling. Otherwise the binder is wrapped in a Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodeString("", 22));
            if (queryLocalInterface != null && (queryLocalInterface instanceof ConfigService)) {
                return (ConfigService) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        /**
         * Reads the input as character pairs, turning each pair into one byte from both
         * characters' indexes in a lookup string, taken as high and low nibble. The first byte is
         * XORed with 76, and each later byte is XORed with the previous decoded byte and with
         * i^59, chaining through the array. A trailing odd character is ignored, and any exception
         * is printed and returns an empty string.
         */
        private static String decodeString(String str, int i) {
            try {
                int length = str.length() / 2;
                char[] charArray = str.toCharArray();
                byte[] bArr = new byte[length];
                for (int i2 = 0; i2 < length; i2++) {
                    int i3 = i2 * 2;
                    bArr[i2] = (byte) ((("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1])));
                }
                byte b = (byte) (i ^ 59);
                bArr[0] = (byte) (bArr[0] ^ 76);
                byte b2 = bArr[0];
                for (int i3 = 1; i3 < length; i3++) {
                    b2 = (byte) (b2 ^ bArr[i3] ^ b);
                    bArr[i3] = b2;
                }
                return new String(bArr, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str;
            // Each of codes 1 to 3 first checks the caller's token with enforceInterface, which
            // throws SecurityException on a mismatch. 1598968902 is Binder's INTERFACE_TRANSACTION
            // and is answered with the descriptor alone; every other code goes to
            // Binder.onTransact.
            String decodeString = decodeString("", 75);
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 1598968902) {
                            return super.onTransact(i, parcel, parcel2, i2);
                        }
                        parcel2.writeString(decodeString);
                        return true;
                    }
                    parcel.enforceInterface(decodeString);
                    str = fetchConfig(parcel.readString());
                } else {
                    parcel.enforceInterface(decodeString);
                    str = getConfig(parcel.readString());
                }
            } else {
                parcel.enforceInterface(decodeString);
                str = getConfig();
            }
            // Writing "no exception" before the string lets Proxy's readException succeed before
            // it reads the result.
            parcel2.writeNoException();
            parcel2.writeString(str);
            return true;
        }

        private static class Proxy implements ConfigService {
            public static ConfigService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Uses the same pair-to-byte decoding as Stub's version, but XORs the first byte with
             * 48 and uses i^17 as the chain key.
             */
            private static String decodeString(String str, int i) {
                try {
                    int length = str.length() / 2;
                    char[] charArray = str.toCharArray();
                    byte[] bArr = new byte[length];
                    for (int i2 = 0; i2 < length; i2++) {
                        int i3 = i2 * 2;
                        bArr[i2] = (byte) ((("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1])));
                    }
                    byte b = (byte) (i ^ 17);
                    bArr[0] = (byte) (bArr[0] ^ 48);
                    byte b2 = bArr[0];
                    for (int i3 = 1; i3 < length; i3++) {
                        b2 = (byte) (b2 ^ bArr[i3] ^ b);
                        bArr[i3] = b2;
                    }
                    return new String(bArr, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // unnamed.ConfigService
            public String getConfig() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("", 55));
                    // A false return from transact means the call was not handled, and the static
                    // default implementation answers if one is set. Otherwise the reply is read as
                    // usual.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getConfig();
                    }
                    // readException rethrows any exception the remote side wrote into the reply,
                    // before the result string is read.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // unnamed.ConfigService
            public String getConfig(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("", 125));
                    obtain.writeString(str);
                    // Flag 0 makes a blocking two-way call. The string follows the token, in the
                    // order Stub reads them.
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getConfig(str);
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // unnamed.ConfigService
            public String fetchConfig(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("", 119));
                    obtain.writeString(str);
                    // Code 3 reaches Stub's fetchConfig branch, with the same token-then-argument
                    // layout and default fallback as getConfig(String).
                    if (!this.mRemote.transact(3, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().fetchConfig(str);
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    String fetchConfig(String str) throws RemoteException;

    String getConfig() throws RemoteException;

    String getConfig(String str) throws RemoteException;
}
