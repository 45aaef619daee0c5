package unnamed;

import com.talrobex.business.ad.AdsConfig;

import java.util.Comparator;

/**
 * Orders the entries of an ad position by weight, highest first, so the fallbacks after the
 * weighted pick are tried from the most to the least likely.
 */
public class AdsConfigComparator implements Comparator<AdsConfig> {
    @Override
    public int compare(AdsConfig first, AdsConfig second) {
        // Arguments swapped for descending order; Integer.compare avoids the overflow of
        // subtracting weights.
        return Integer.compare(second.weight, first.weight);
    }
}
