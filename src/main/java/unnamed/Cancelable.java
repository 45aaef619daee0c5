package unnamed;

import androidx.annotation.Nullable;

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

        void onFailure(RequestKey request, Exception e, Fetcher<?> target, DataOrigin source);

        void onSuccess(RequestKey request, @Nullable Object result, Fetcher<?> target, DataOrigin source, RequestKey next);

        void onCancelled();
    }
}
