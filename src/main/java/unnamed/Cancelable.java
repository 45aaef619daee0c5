/*
 * Declares a cancellation contract plus a callback that reports a Glide-keyed load as failed,
 * succeeded or cancelled, passing along the fetcher and data source.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * 可取消操作的接口。
 * <p>
 * 提供回调 {@link Callback}。
 */
public interface Cancelable {

    boolean isCancelled();

    void cancel();

    /**
     * 操作状态的回调。
     */
    interface Callback {

        void onFailure(Key request, Exception e, DataFetcher<?> target, DataSource source);

        /**
         * result may be null, as the annotation allows.
         */
        void onSuccess(Key request, @Nullable Object result, DataFetcher<?> target, DataSource source, Key next);

        void onCancelled();
    }
}
