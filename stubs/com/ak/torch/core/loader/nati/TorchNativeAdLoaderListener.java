// Stand-in for the 360 Torch SDK's native-ad load listener: told the loaded ads or the failure.
package com.ak.torch.core.loader.nati;

import com.ak.torch.core.ad.TorchNativeAd;

import java.util.List;

public interface TorchNativeAdLoaderListener {
    void onNativeAdLoadSuccess(List<TorchNativeAd> ads);

    void onNativeAdLoadFailed(int code, String message);
}
