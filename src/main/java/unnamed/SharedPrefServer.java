/*
 * Defines a Binder interface for reading and writing shared-preference values across processes.
 * Its stub unpacks incoming transactions and calls abstract methods that a server subclass
 * implements. Its proxy packs the same calls into Parcels and sends them through a remote IBinder.
 * Most calls carry a process name first, then a key or Bundle. Both sides must use the same
 * transaction code and the same field order, or arguments arrive in the wrong parameters. Booleans
 * travel as int 1 or 0, and each Bundle is preceded by a 1/0 presence flag.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 支持客户端多进程共享的sharedPrefrence对象的Binder接口文件
 */
public interface SharedPrefServer extends IInterface {

    /**
     * Server side: for each incoming transaction it checks the token, reads the arguments, calls
     * one abstract method, writes the no-exception header, then writes any result.
     */
    abstract class SharedPrefServerStub extends android.os.Binder implements SharedPrefServer {
        /**
         * Interface token written by every proxy call and checked by enforceInterface on the stub.
         * If the two strings differ, the call fails with SecurityException.
         */
        private static final String DESCRIPTOR = "com.talrobex.battery.antivirus.app.ISharedPrefServer";

        /**
         * Codes are FIRST_CALL_TRANSACTION plus offsets 0 to 15, and the code alone selects the
         * method. Changing one offset on one side only sends calls to the wrong case.
         */
        static final int TRANSACTION_setInt = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getInt = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setBoolean = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_commitBoolean = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setString = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getString = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getLong = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setLong = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_remove = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getFloat = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setFloat = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getBundle = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_contains = (IBinder.FIRST_CALL_TRANSACTION + 12);
        /**
         * Offsets 13 to 15 cover the Bundle commit and the binder register/unregister calls, whose
         * payloads differ from the plain key/value calls.
         */
        static final int TRANSACTION_commitBundle  = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_registerBinder  = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_unregisterBinder  = (IBinder.FIRST_CALL_TRANSACTION + 15);

        /**
         * attachInterface stores this object under the descriptor, so queryLocalInterface in the
         * same process can return it without going through a proxy.
         */
        public SharedPrefServerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is itself the binder object handed to other processes.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data,
                android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Unknown codes skip every case and reach the super call at the end.
            switch (code) {
                // Descriptor queries are answered without enforcing a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setInt:
                    data.enforceInterface(DESCRIPTOR);
                    // Read order must match the proxy's write order: process name, key, then
                    // value.
                    String key0 = data.readString();
                    String key1 = data.readString();
                    int value = data.readInt();
                    this.setInt(key0, key1, value);
                    // writeNoException comes before any result so the proxy's readException
                    // consumes the header first.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getInt:
                    data.enforceInterface(DESCRIPTOR);
                    String _key0 = data.readString();
                    String _key1 = data.readString();
                    // The caller's default travels to the implementation, which decides what comes
                    // back for a missing key.
                    int defaultValue = data.readInt();
                    int _result = this.getInt(_key0, _key1, defaultValue);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
               case TRANSACTION_setBoolean:
                    data.enforceInterface(DESCRIPTOR);
                    String key276 = data.readString();
                    String key276a = data.readString();
                    // Any non-zero int reads as true; the proxy writes 1 or 0.
                    boolean value276 = data.readInt() != 0;
                    this.setBoolean(key276, key276a, value276);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_commitBoolean:
                    data.enforceInterface(DESCRIPTOR);
                    String  key277 = data.readString();
                    String key277a = data.readString();
                    boolean value277 = data.readInt() != 0;
                    // Unlike setBoolean, this call returns a result, sent back as 1 or 0.
                    boolean _result277 = this.commitBoolean(key277, key277a, value277);
                    reply.writeNoException();
                    reply.writeInt(_result277 ? 1 : 0);
                    return true;
                case TRANSACTION_setString:
                    data.enforceInterface(DESCRIPTOR);
                    String  key255 = data.readString();
                    String key255n = data.readString();
                    // Parcel strings carry null, so a null value reaches the implementation as
                    // null.
                    String value255a = data.readString();
                    this.setString(key255, key255n, value255a);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getString:
                    data.enforceInterface(DESCRIPTOR);
                    String key280 = data.readString();
                    String key281 =  data.readString();
                    String defVal281 =  data.readString();
                    String value281 = this.getString(key280, key281, defVal281);
                    reply.writeNoException();
                    // The returned string may be null and is read back the same way by the proxy.
                    reply.writeString(value281);
                    return true;
                case TRANSACTION_getLong:
                    data.enforceInterface(DESCRIPTOR);
                    String key293 = data.readString();
                    String key293a = data.readString();
                    // Longs are read with readLong, matching the proxy's writeLong; mixing int and
                    // long reads would misalign every later field.
                    long defVal256 = data.readLong();
                    long value256 = this.getLong(key293, key293a, defVal256);
                    reply.writeNoException();
                    reply.writeLong(value256);
                    return true;
                case TRANSACTION_setLong:
                    data.enforceInterface(DESCRIPTOR);
                    String key259 = data.readString();
                    String key259a = data.readString();
                    long value259 = data.readLong();
                    this.setLong(  key259,  key259a,  value259);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_remove:
                    data.enforceInterface(DESCRIPTOR);
                    String  key257 = data.readString();
                    String  key257a = data.readString();
                    // Takes only process name and key, so nothing follows them in the parcel.
                    this.remove(  key257,  key257a);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getFloat:
                    data.enforceInterface(DESCRIPTOR);
                    String  key296 = data.readString();
                    String  key296a = data.readString();
                    // The float default is read after the two strings, the same order the proxy
                    // uses.
                    float defVal296 = data.readFloat();
                    float _result296 = this.getFloat(  key296,  key296a, defVal296);
                    reply.writeNoException();
                    reply.writeFloat(_result296);
                    return true;
                case TRANSACTION_setFloat:
                    data.enforceInterface(DESCRIPTOR);
                    String  key258 = data.readString();
                    String  key258a = data.readString();
                    float value258 = data.readFloat();
                    this.setFloat(  key258,  key258a, value258);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getBundle:
                    data.enforceInterface(DESCRIPTOR);
                    // getBundle takes a process name only, no key.
                    String  key259x = data.readString();
                    android.os.Bundle _result259x = this.getBundle(key259x);
                    reply.writeNoException();
                    // A null result is sent as 0 with no Bundle data; otherwise 1 and then the
                    // Bundle.
                    if ((_result259x != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as a value written into a
                        // reply rather than an argument.
                        _result259x.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_contains:
                    data.enforceInterface(DESCRIPTOR);
                    String  key260x = data.readString();
                    String  key260xa = data.readString();
                    boolean _result260x = this.contains(key260x,key260xa);
                    reply.writeNoException();
                    reply.writeInt(((_result260x) ? (1) : (0)));
                    return true;
                case TRANSACTION_commitBundle:
                    data.enforceInterface(DESCRIPTOR);
                    String  key1003 = data.readString();
                    // A leading 0 means null and no Bundle data follows, so the sync flag is read
                    // directly after it. A leading 1 means the Bundle is unparcelled first.
                    Bundle  val1003 =  data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) :null;
                    boolean sync1003 = data.readInt() != 0;
                    boolean _result1003 = this.commitBundle(key1003, val1003, sync1003);
                    reply.writeNoException();
                    reply.writeInt(((_result1003) ? (1) : (0)));
                    return true;
                case TRANSACTION_registerBinder:
                    data.enforceInterface(DESCRIPTOR);
                    String name1004 = data.readString();
                    // The name is read before the binder because the proxy writes them in that
                    // order; readStrongBinder yields the sender's binder reference.
                    IBinder proxy1004 = data.readStrongBinder();
                    this.registerBinder(name1004,proxy1004);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterBinder:
                    data.enforceInterface(DESCRIPTOR);
                    String name1005 = data.readString();
                    IBinder proxy1005 = data.readStrongBinder();
                    this.unregisterBinder(name1005,proxy1005);
                    reply.writeNoException();
                    return true;
            }
            // Codes outside these cases fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: each method takes two pooled Parcels, writes the token and its arguments,
         * and makes a synchronous transact. It then rethrows any server exception through
         * readException, reads the result, and recycles both Parcels in finally even when transact
         * or readException throws.
         */
        public static class SharedPrefServerProxy implements SharedPrefServer {
            /**
             * Binder every call is sent through; asBinder hands this same object back.
             */
            public android.os.IBinder remote;

            public SharedPrefServerProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void setInt(String processName, String key, int value) throws android.os.RemoteException {

                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // Token first, so the stub's enforceInterface sees it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    _data.writeInt(value);
                    // Flags 0 makes the call synchronous, so the reply is filled when transact
                    // returns.
                    remote.transact(TRANSACTION_setInt, _data, _reply, 0);
                    // Rethrows an exception the server wrote in place of writeNoException; on
                    // success it only consumes the header.
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool on every path, so neither may be used after
                    // this point.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getInt(String processName, String key, int defValue)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    _data.writeInt(defValue);
                    remote.transact(TRANSACTION_getInt, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, matching the server's write order of header
                    // then int.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setBoolean(String processName, String key, boolean value)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    // Encoded as 1 or 0; the stub decodes it with a non-zero test.
                    _data.writeInt(((value) ? (1) : (0)));
                    remote.transact(TRANSACTION_setBoolean, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean commitBoolean(String processName, String key, boolean value) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    _data.writeInt(((value) ? (1) : (0)));
                    remote.transact(TRANSACTION_commitBoolean, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int from the server counts as a successful commit.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerBinder(String name, IBinder proxy) throws RemoteException {

                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    // Writes the binder object itself, so the server can hold a reference to a
                    // binder that lives in this process.
                    _data.writeStrongBinder(proxy);
                    remote.transact(TRANSACTION_registerBinder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setString(String processName, String key, String value) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    // A null value is passed through and arrives as null on the server.
                    _data.writeString(value);
                    remote.transact(TRANSACTION_setString, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLong(String processName, String key, long value) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    // Written as a long; the stub reads it with readLong in the same slot.
                    _data.writeLong(value);
                    remote.transact(TRANSACTION_setLong, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getLong(String processName, String key, long defValue)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    // The default goes to the server, and the long read back is whatever the
                    // implementation returns.
                    _data.writeLong(defValue);
                    remote.transact(TRANSACTION_getLong, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setFloat(String processName, String key, float value)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    // Float values use writeFloat and readFloat on both sides, so they are not
                    // widened.
                    _data.writeFloat(value);
                    remote.transact(TRANSACTION_setFloat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float getFloat(String processName, String key, float defValue)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                float _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    // As with the other getters, the default travels with the request rather than
                    // being applied here.
                    _data.writeFloat(defValue);
                    remote.transact(TRANSACTION_getFloat, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean commitBundle(String processName, Bundle bundle, boolean sync)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    // A null bundle sends only the 0 flag; the sync flag is written next either
                    // way, so the stub's read order never changes.
                    if ((bundle != null)) {
                        _data.writeInt(1);
                        // Flags 0 here, unlike the return-value flag the server uses when writing
                        // a Bundle into a reply.
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // sync is sent as 1 or 0 and decoded on the stub with a non-zero test.
                    _data.writeInt((sync) ? (1) : (0));
                    remote.transact(TRANSACTION_commitBundle , _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void unregisterBinder(String name, IBinder proxy) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    // Sends the same name-then-binder layout as registerBinder under a different
                    // code.
                    _data.writeStrongBinder(proxy);
                    remote.transact(TRANSACTION_unregisterBinder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void remove(String processName, String key)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    // No value follows the key, matching the stub's two reads.
                    remote.transact(TRANSACTION_remove, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getString(String processName, String key, String defValue)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    _data.writeString(defValue);
                    remote.transact(TRANSACTION_getString, _data, _reply, 0);
                    _reply.readException();
                    // May be null if the server returned null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Bundle getBundle(String processName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    remote.transact(TRANSACTION_getBundle, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag means the server returned null, and no Bundle data is read from the
                    // reply.
                    if ((0 != _reply.readInt())) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean contains(String processName, String key) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(key);
                    remote.transact(TRANSACTION_contains, _data, _reply, 0);
                    _reply.readException();
                    // Non-zero from the server means the key is present.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * In these methods the first string names a process and the second is the key. The proxy
     * writes them in that same order.
     */
    void setInt(String processName, String key, int value) throws RemoteException;
    /**
     * The proxy sends defValue to the server; the value returned for an absent key is chosen by
     * the implementation.
     */
    int getInt(String processName, String key, int defValue) throws RemoteException;
    void setBoolean(String processName, String key, boolean value) throws RemoteException;
    boolean commitBoolean(String processName, String key, boolean value) throws RemoteException;
    void setString(String processName, String key, String value) throws RemoteException;
    String getString(String processName, String key, String defValue) throws RemoteException;
    void setLong(String processName, String key, long value) throws RemoteException;
    long getLong(String processName, String key, long defValue) throws RemoteException;
    void setFloat(String processName, String key, float value) throws RemoteException;
    float getFloat(String processName, String key, float defValue) throws RemoteException;
    /**
     * Keyed by process name only; the proxy returns null when the server sent the 0 flag.
     */
    Bundle getBundle(String processName) throws RemoteException;
    boolean contains(String processName, String key) throws RemoteException;
    void remove(String processName, String key) throws RemoteException;
    /**
     * value may be null, which travels as a 0 flag; sync is passed through as a boolean.
     */
    boolean commitBundle(String processName, Bundle value, boolean sync) throws RemoteException;
    /**
     * The binder itself crosses the process boundary, read on the server with readStrongBinder.
     */
    void registerBinder(String processName, IBinder binder) throws RemoteException;
    /**
     * Same parcel layout as registerBinder: a string, then a strong binder.
     */
    void unregisterBinder(String process, IBinder binder) throws RemoteException ;

}
