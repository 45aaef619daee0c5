package unnamed;

import androidx.annotation.NonNull;

/**
 * 请求处理接口：根据给定的 {@link Options} 生成 {@link Result}。
 */
public interface RequestHandler<T> extends ValueProvider<Response<T>> {

    /**
     * 处理给定的 {@link Options}。
     *
     * @return {@link Result}
     */
    @NonNull Result handle(@NonNull Options options);
}
