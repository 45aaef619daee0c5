package unnamed;

import android.content.Context;

import com.superpower.good.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A recommended function on the result page. type is a built-in target (trash_clean, wx_clean,
 * notification_clean, phone_speed, cooling, deep_clean, power_saving, supper_cooling,
 * super_trash_clean, one_key_speed, one_key_cooling, app_manage, necessary_app) or one of
 * download, deeplink and open_browser, which take url (and downloadTask).
 */
public class ResultItem extends ResultBaseItem {
    /** The built-in functions a page recommends by default, each with the page type it is. */
    public static final String[] DEFAULT_TYPES = {"trash_clean", "phone_speed", "cooling", "wx_clean",
            "notification_clean", "deep_clean", "power_saving"};
    /**
     * Same index as DEFAULT_TYPES: keep both arrays the same length and order, e.g. cooling is
     * page type 6.
     */
    public static final int[] DEFAULT_PAGE_TYPES = {1, 5, 6, 3, 4, 7, 13};
    /** The other built-in functions, shown only where the server serves them. */
    public static final String[] SERVED_TYPES = {"super_trash_clean", "supper_cooling", "one_key_speed",
            "one_key_cooling", "app_manage", "necessary_app"};

    public String title;
    public String desc;
    public String behavior;
    public String imageUrl;
    public int iconRes;
    public String type;
    public String statKey;
    public String url;
    public boolean openInBrowser;
    public DownloadTask downloadTask;

    @Override
    public int getItemType() {
        return 4098;
    }

    /**
     * The built-in item of a target type, or null for a type with no built-in texts.
     */
    public static ResultItem createItem(Context context, String type) {
        // The index runs over DEFAULT_TYPES, then SERVED_TYPES, matching titles and descs below,
        // e.g. cooling is 2 and super_trash_clean is 7.
        int index = -1;
        for (int i = 0; i < DEFAULT_TYPES.length; i++) {
            if (DEFAULT_TYPES[i].equals(type)) {
                index = i;
            }
        }
        for (int i = 0; i < SERVED_TYPES.length; i++) {
            if (SERVED_TYPES[i].equals(type)) {
                index = DEFAULT_TYPES.length + i;
            }
        }
        // A null or unknown type gives null; this includes download, deeplink and open_browser.
        if (index < 0) {
            return null;
        }
        // titles and descs follow DEFAULT_TYPES, then SERVED_TYPES. A new type must go into all
        // four arrays at the same place.
        int[] titles = {R.string.result_item_trash_clean, R.string.result_item_phone_speed,
                R.string.result_item_cooling, R.string.result_item_wx_clean,
                R.string.result_item_notification_clean, R.string.result_item_deep_clean,
                R.string.result_item_power_saving, R.string.result_item_super_trash_clean,
                R.string.result_item_supper_cooling, R.string.result_item_one_key_speed,
                R.string.result_item_one_key_cooling, R.string.result_item_app_manage,
                R.string.result_item_necessary_app};
        int[] descs = {R.string.result_item_trash_clean_desc, R.string.result_item_phone_speed_desc,
                R.string.result_item_cooling_desc, R.string.result_item_wx_clean_desc,
                R.string.result_item_notification_clean_desc, R.string.result_item_deep_clean_desc,
                R.string.result_item_power_saving_desc, R.string.result_item_super_trash_clean_desc,
                R.string.result_item_supper_cooling_desc, R.string.result_item_one_key_speed_desc,
                R.string.result_item_one_key_cooling_desc, R.string.result_item_app_manage_desc,
                R.string.result_item_necessary_app_desc};
        ResultItem item = new ResultItem();
        item.type = type;
        // statKey starts as the type; a served stat_key may replace it.
        item.statKey = type;
        item.title = context.getString(titles[index]);
        item.desc = context.getString(descs[index]);
        item.behavior = context.getString(R.string.result_item_behavior);
        item.iconRes = R.drawable.result_item_icon;
        return item;
    }

    /** The built-in functions recommended after the given page: all but the page's own. */
    public static List<ResultBaseItem> createDefaultItems(Context context, int pageType) {
        // Gives six items when pageType is in DEFAULT_PAGE_TYPES (e.g. 5 drops phone_speed) and
        // all seven for any other page type.
        List<ResultBaseItem> items = new ArrayList<>();
        for (int i = 0; i < DEFAULT_TYPES.length; i++) {
            if (DEFAULT_PAGE_TYPES[i] != pageType) {
                // Never null here, since every DEFAULT_TYPES entry is found by createItem.
                items.add(createItem(context, DEFAULT_TYPES[i]));
            }
        }
        return items;
    }
}
