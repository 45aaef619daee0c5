package clear.sdk;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.SystemUtils;

/**
 * The special rules of the engine: which files in which app folders are junk, read from the plain
 * JSON asset clear_rules.json (one object per rule, fields as in SpecialRuleScanner.ScanRule).
 */
public class RuleProvider {
    public static final String ASSET = "clear_rules.json";

    public final Context context;

    public RuleProvider(Context context) {
        this.context = context;
    }

    /** All rules, or only those of packageFilter when it is set; null when the rules can't be read. */
    public List<SpecialRuleScanner.ScanRule> loadRules(String packageFilter) {
        try {
            // The whole asset is read and parsed on every call. Any read or parse error, one bad
            // rule included, gives null instead of a partial list.
            JSONArray array = new JSONArray(readAsset());
            List<SpecialRuleScanner.ScanRule> rules = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                SpecialRuleScanner.ScanRule rule = new SpecialRuleScanner.ScanRule();
                // name is required, since getString throws without it. It is the package the
                // filter compares against.
                rule.name = json.getString("name");
                // The filter is applied right after name is read, so other rules' fields are never
                // parsed. An empty or null filter keeps every rule.
                if (!TextUtils.isEmpty(packageFilter) && !packageFilter.equals(rule.name)) continue;
                // Missing optional fields fall back to "", 0 or false. sizes and patterns stay
                // null when they are absent.
                rule.category = json.optString("category");
                rule.ruleId = json.optInt("ruleId");
                rule.matchType = json.optInt("matchType");
                rule.fileName = json.optString("fileName");
                rule.parentDir = json.optString("parentDir");
                rule.suffix = json.optString("suffix");
                rule.prefixMatch = json.optBoolean("prefixMatch");
                JSONArray sizes = json.optJSONArray("sizes");
                if (sizes != null) {
                    rule.sizes = new int[sizes.length()];
                    for (int j = 0; j < sizes.length(); j++) rule.sizes[j] = sizes.getInt(j);
                }
                JSONArray patterns = json.optJSONArray("patterns");
                if (patterns != null) {
                    rule.patterns = new ArrayList<>();
                    for (int j = 0; j < patterns.length(); j++) {
                        SpecialRuleScanner.StartEndMatch match = new SpecialRuleScanner.StartEndMatch();
                        // Each pattern object must hold "pattern". startsWith defaults to false.
                        match.pattern = patterns.getJSONObject(j).getString("pattern");
                        match.startsWithMatch = patterns.getJSONObject(j).optBoolean("startsWith");
                        rule.patterns.add(match);
                    }
                }
                rules.add(rule);
            }
            return rules;
        } catch (Exception e) {
            return null;
        }
    }

    private String readAsset() throws Exception {
        try (java.io.InputStream in = context.getAssets().open(ASSET)) {
            return SystemUtils.readStream(in);
        }
    }
}
