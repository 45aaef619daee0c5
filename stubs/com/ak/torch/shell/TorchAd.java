// Stand-in for the 360 Torch SDK's entry: makes native-ad loaders.
package com.ak.torch.shell;

import android.content.Context;

import com.ak.torch.core.loader.nati.TorchNativeAdLoader;
import com.ak.torch.core.loader.nati.TorchNativeAdLoaderListener;
import com.ak.torch.shell.base.TorchAdSpace;

public final class TorchAd {
    private TorchAd() {
    }

    public static TorchNativeAdLoader getNativeAdLoader(Context context, TorchNativeAdLoaderListener listener, TorchAdSpace adSpace) {
        return new TorchNativeAdLoader(listener, adSpace);
    }
}
