package unnamed;

import com.ak.torch.core.ad.TorchNativeAd;

import java.io.Serializable;

/**
 * One trial task of the red-envelope party: from the 360 network (torchAd set) or from the task
 * server (zlhd): browse a page (url, no package) or get an app (packageName). The ads are not
 * serializable and do not travel in intents.
 */
public class PartAdItem implements Serializable {

    /** The task's icon. */
    public static class Icon implements Serializable {
        public String url;
    }

    public String id;
    public String title;
    public String desc;
    public Icon icon = new Icon();
    public String packageName;
    public String url;
    public String reward;
    public transient AdData adData;
    /**
     * Transient: after deserialization both ads are null and the checks below fall back to
     * packageName and id.
     */
    public transient TorchNativeAd torchAd;

    /** A web task: a page to browse rather than an app to get. */
    public boolean isWebTask() {
        // For a network ad its action type decides; otherwise no package means a web task.
        return torchAd == null ? packageName == null || packageName.isEmpty() : torchAd.getActionType() == 1;
    }

    public String getKey() {
        return torchAd != null ? torchAd.getKey() : id;
    }
}
