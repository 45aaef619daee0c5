package com.talrobex.business.ad;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One weighted entry of an ad position in the "ldsAdsNewConfig" config: the ad network
 * (1 toutiao, 2 gdt, 4 kshou, 6 jd, 7 fxing), its slot id, and for value-only positions a value.
 */
public class AdsConfig {
    public int source;
    public String adId;
    public String extra;
    public String title;
    /** The chance of this entry against the others of its position; 0 switches it off. */
    public int weight;
    public String value;

    /** A null json (a non-object element of the position's array) gives an invalid entry. */
    public AdsConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        // Missing keys give source 0 (invalid), weight 1 (enabled) and empty strings. A null json
        // leaves weight 0 and adId null, so the entry is neither enabled nor valid.
        source = json.optInt("source", 0);
        adId = json.optString("ad_id", "");
        extra = json.optString("extra", "");
        title = json.optString("title", "");
        weight = json.optInt("weight", 1);
        value = json.optString("value", "");
    }

    public boolean isEnabled() {
        return weight > 0;
    }

    /** Enabled, from a known ad network, and with a slot id to request. */
    public boolean isValid() {
        // Sources 0, 3, 5 and any other number are rejected.
        return isEnabled() && (source == 1 || source == 2 || source == 4 || source == 6 || source == 7)
                && !TextUtils.isEmpty(adId);
    }

    /**
     * A null or empty adId gives def.
     */
    public String getAdId(String def) {
        return TextUtils.isEmpty(adId) ? def : adId;
    }
}
