// Stand-in for the 360 Torch SDK's native-ad loader: the SDK cannot be had, so a load answers with its error callback.
package com.ak.torch.core.loader.nati;

import com.ak.torch.shell.base.TorchAdSpace;

public class TorchNativeAdLoader {
    private TorchNativeAdLoaderListener listener;
    private final TorchAdSpace adSpace;

    public TorchNativeAdLoader(TorchNativeAdLoaderListener listener, TorchAdSpace adSpace) {
        this.listener = listener;
        this.adSpace = adSpace;
    }

    public void loadAds() {
        if (listener != null) {
            listener.onNativeAdLoadFailed(-1, "no 360 ad network for space " + adSpace.getSpaceId());
        }
    }

    public void destroy() {
        listener = null;
    }
}
