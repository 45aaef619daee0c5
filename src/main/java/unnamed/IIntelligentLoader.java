package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the "_intelligentloader" service in the core process.
 */
public interface IIntelligentLoader extends IInterface {

    abstract class Stub extends Binder implements IIntelligentLoader {
        /**
         * Must match on both sides; asInterface finds a same-process object by this descriptor.
         */
        static final String DESCRIPTOR = "unnamed.IIntelligentLoader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when it lives in this process, else a proxy; null for null. */
        public static IIntelligentLoader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process answers with the Stub itself, so calls skip parcelling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IIntelligentLoader) {
                return (IIntelligentLoader) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Holds only the remote binder; this interface declares no calls to forward.
         */
        static class Proxy implements IIntelligentLoader {
            public final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
