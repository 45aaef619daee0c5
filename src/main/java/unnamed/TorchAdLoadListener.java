package unnamed;

import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.loader.nati.TorchNativeAdLoaderListener;

import java.util.List;

/**
 * Takes the 360 network's task ads into the loader's 360 list, or reports the failure; either way
 * the source counts as done.
 */
public class TorchAdLoadListener implements TorchNativeAdLoaderListener {
    public final AdLoadController controller;

    public TorchAdLoadListener(AdLoadController controller) {
        this.controller = controller;
    }

    @Override
    public void onNativeAdLoadSuccess(List<TorchNativeAd> ads) {
        // An empty list adds no items, but the source still counts as done.
        for (TorchNativeAd ad : ads) {
            PartAdItem item = new PartAdItem();
            item.torchAd = ad;
            item.id = ad.getKey();
            item.title = ad.getTitle();
            item.desc = ad.getDesc();
            item.icon.url = ad.getIconUrl();
            controller.list360.add(item);
        }
        // Both the success and the failure path count this source before calling finish, so finish
        // already sees this source as done.
        AdLoadController.addCount(controller, 1);
        AdLoadController.finish(controller);
    }

    @Override
    public void onNativeAdLoadFailed(int code, String message) {
        Logger.log("lucky_money", "360 load failed: " + code + " " + message);
        // The error is reported only when a listener is set; the count and finish happen
        // regardless.
        if (controller.listener != null) {
            controller.listener.onError("360sdk");
        }
        AdLoadController.addCount(controller, 1);
        AdLoadController.finish(controller);
    }
}
