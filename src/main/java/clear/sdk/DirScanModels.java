package clear.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of DirScanner's folder survey: its config, the folder tree, and the record it writes.
 */
public class DirScanModels {

    /** A survey config from the cloud: depth, least folder count and the time window (seconds). */
    public static class ScanConfig {
        public int type;
        public String configId;
        public String sampleInfo;
        public int maxDepth;
        public int minCount;
        public long startTime;
        public long endTime;
    }

    /** One folder of the tree, by name, with its subfolders. */
    public static class DirNode {
        public String name;
        /**
         * children starts as null, so code reading a node must handle one without a list.
         */
        public List<DirNode> children;
    }

    /** What one survey found: the unknown folder trees, under the config's id. */
    public static class DirRecord {
        public String event;
        public int type;
        public String configId;
        public int count;
        /**
         * nodes is final and starts empty. A record is filled by adding to this list, never by
         * replacing it.
         */
        public final List<DirNode> nodes = new ArrayList<>();
    }
}
