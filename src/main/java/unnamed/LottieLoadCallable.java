package unnamed;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

/**
 * lottie实际的加载的Callable
 */
public class LottieLoadCallable implements Callable {

    public final LottieAnimationView view;

    public final String cacheKey;

    public LottieLoadCallable(LottieAnimationView view, String cacheKey) {
        this.view = view;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object call() throws Exception {
        // The view's n flag picks which loadAsset overload is used. Otherwise, null is passed as
        // the third argument.
        if (view.n) {
            return CompositionLoader.loadAsset(view.getContext(), cacheKey);
        }
        return CompositionLoader.loadAsset(view.getContext(), cacheKey, null);
    }
}
