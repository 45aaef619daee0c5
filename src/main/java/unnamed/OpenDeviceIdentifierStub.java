package unnamed;

import android.os.Binder;

/**
 * The identifier service's own side, when it lives in the caller's process.
 */
public abstract class OpenDeviceIdentifierStub extends Binder implements OpenDeviceIdentifier {
}
