package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads an image from a URL with Glide and hands it to the builder's callback.
 */
public class ImageLoader {

    /** Gets the loaded image. */
    public interface Callback {
        void onLoaded(Drawable drawable);
    }

    /** What to load and who gets it. */
    public static class ImageLoaderBuilder {
        public final Context context;
        public String url;
        public Callback callback;
        public boolean callbackEnabled;

        public ImageLoaderBuilder(Context context) {
            this.context = context;
        }

        /** Loads url into the view; an empty url leaves the view as it is. */
        public void into(ImageView view) {
            // A null view or an empty url skips the load.
            if (view != null && !TextUtils.isEmpty(url)) {
                Glide.with(context).load(url).into(view);
            }
        }
    }

    public final ImageLoaderBuilder builder;

    /** The second argument is unused and kept for the callers. */
    public ImageLoader(ImageLoaderBuilder builder, Object unused) {
        this.builder = builder;
    }

    public static void load(final ImageLoader loader) {
        final ImageLoaderBuilder builder = loader.builder;
        // Nothing loads unless the callback is enabled and set.
        if (!builder.callbackEnabled || builder.callback == null) {
            return;
        }
        // A CustomTarget holds no view, so the image reaches only the callback.
        Glide.with(builder.context).load(builder.url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Glide gives a non-null drawable here.
                builder.callback.onLoaded(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
