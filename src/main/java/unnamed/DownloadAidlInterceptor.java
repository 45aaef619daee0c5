/*
 * Defines a Binder interface with one call, shouldIntercept, plus the stub and proxy that carry
 * that call between processes. A service subclasses the stub and implements shouldIntercept. A
 * client turns the IBinder it receives into the interface with asInterface. The proxy writes the
 * interface token and sends transaction 1. The stub checks the token, calls shouldIntercept and
 * replies with a no-exception marker followed by 1 for true or 0 for false.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadAidlInterceptor extends IInterface {
    boolean shouldIntercept() throws RemoteException;

    abstract class DownloadAidlInterceptorStub extends Binder implements DownloadAidlInterceptor {
        public DownloadAidlInterceptorStub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
        }

        public static DownloadAidlInterceptor asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                // In the same process the local stub object is returned and calls are direct.
                // Otherwise calls go through a proxy over the binder.
                return iInterface != null && iInterface instanceof DownloadAidlInterceptor ? (DownloadAidlInterceptor)iInterface : new DownloadAidlInterceptorProxy(iBinder);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int flag = 0;
            switch (code) {
            case 1:
                data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                flag = this.shouldIntercept() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(flag);
                return true;
            // This code is answered with the interface descriptor string alone.
            case 1598968902:
                reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        public static class DownloadAidlInterceptorProxy implements DownloadAidlInterceptor {
            public IBinder remote;

            public DownloadAidlInterceptorProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public boolean shouldIntercept() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                    this.remote.transact(1, data, reply, 0);
                    // readException throws again any exception the remote side wrote, before the
                    // result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool whether the call returns or throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
