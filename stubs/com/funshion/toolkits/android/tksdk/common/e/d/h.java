// Stand-in for the Funshion toolkit's task exception (Funshion SDK, not served).
package com.funshion.toolkits.android.tksdk.common.e.d;

public class h extends Exception {
    public h(String message) {
        super(message);
    }

    public h(Throwable cause) {
        super(cause);
    }
}
