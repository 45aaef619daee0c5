package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.util.concurrent.Callable;

/**
 * lottie实际的加载的Callable
 */
public class LottieLoadCallable implements Callable {

    public final LottieAnimationView view;

    public final String cacheKey;

    /** Mirrors the view's setCacheComposition flag (default true), which the view keeps private. */
    public boolean cacheComposition = true;

    public LottieLoadCallable(LottieAnimationView view, String cacheKey) {
        this.view = view;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object call() throws Exception {
        // The cacheComposition flag picks which fromAssetSync overload is used. Otherwise, null is passed as
        // the third argument.
        if (cacheComposition) {
            return LottieCompositionFactory.fromAssetSync(view.getContext(), cacheKey);
        }
        return LottieCompositionFactory.fromAssetSync(view.getContext(), cacheKey, null);
    }
}
