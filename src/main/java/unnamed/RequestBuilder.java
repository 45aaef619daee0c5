/*
 * Collects settings for download requests: a context, request interceptors, handlers, a predicate,
 * an enabled flag and a threshold. addInterceptor appends under a lock on the list, ignores null
 * and duplicates, and returns the builder for chaining.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RequestBuilder {
    public final Context context;
    /** 存储所有的request handler。 */
    public List<RequestInterceptor> interceptors;
    public RequestHandler requestHandler;
    public ErrorHandler errorHandler;
    public DownloadInfoPredicate predicate;
    public boolean enabled;
    public int threshold;

    public RequestBuilder(Context context) {
        interceptors = new ArrayList<>();
        enabled = true;
        threshold = 1056964607;
        this.context = context;
    }

    // fluent method

    /**
     * 增加自定义下载请求处理器。
     *
     * @param ihandler RequestInterceptor
     * @return RequestBuilder
     */
    public RequestBuilder addInterceptor(RequestInterceptor ihandler) {
        // The duplicate check uses equals; holding the list's lock keeps the contains-then-add
        // pair atomic with other code that locks the same list.
        synchronized (interceptors) {
            if (ihandler != null && !interceptors.contains(ihandler)) {
                interceptors.add(ihandler);
            }
            return this;
        }
    }
}
