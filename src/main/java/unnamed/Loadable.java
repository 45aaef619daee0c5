/*
 * Wraps a value read by get, which may throw IOException, and freed by release; LoadableFactory
 * builds one per object.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface Loadable<T> {
    @NonNull
    T get() throws IOException;

    void release();

    interface LoadableFactory<T> {
        @NonNull
        Class<T> getType();

        @NonNull
        Loadable<T> create(@NonNull T object);
    }
}
