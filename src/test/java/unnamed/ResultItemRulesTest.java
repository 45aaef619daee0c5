package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.superpower.good.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ResultItemRulesTest {

    @After
    public void tearDown() {
        // Both are statics that outlive a test. Resetting them means the next test starts with no
        // manager and no served items.
        ChapingAdManager.instance = null;
        LocalServer.resultItems.clear();
    }

    private static List<String> types(List<ResultBaseItem> items) {
        List<String> types = new ArrayList<>();
        for (ResultBaseItem item : items) {
            types.add(((ResultItem) item).type);
        }
        return types;
    }

    @Test
    public void defaultsRecommendEveryBuiltInFunctionButThePagesOwn() {
        // A page's list leaves out that page's own function: page 1 drops trash_clean, page 13
        // drops power_saving.
        assertEquals("[phone_speed, cooling, wx_clean, notification_clean, deep_clean, power_saving]",
                types(ResultItem.createDefaultItems(RuntimeEnvironment.getApplication(), 1)).toString());
        assertEquals("[trash_clean, phone_speed, cooling, wx_clean, notification_clean, deep_clean]",
                types(ResultItem.createDefaultItems(RuntimeEnvironment.getApplication(), 13)).toString());
        // Page 14 drops none of the seven built-in functions.
        assertEquals(7, ResultItem.createDefaultItems(RuntimeEnvironment.getApplication(), 14).size());
    }

    @Test
    public void servedItemsKeepBuiltInTextsWhereTheServerGivesNoneAndDropUnknownTypes() throws Exception {
        // LocalServer answers at the app's base URL and serves resultItems keyed by page name.
        LocalServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url));
        // Four items: a known type with only a title, a browser item with a url, a browser item
        // without one, and an unknown type.
        LocalServer.resultItems.put("cooling", new JSONArray()
                .put(new JSONObject().put("type", "trash_clean").put("title", "Clean now"))
                .put(new JSONObject().put("type", "open_browser").put("title", "Tips").put("url", "http://127.0.0.1/tips"))
                .put(new JSONObject().put("type", "open_browser").put("title", "No address"))
                .put(new JSONObject().put("type", "bogus").put("title", "?")));
        ChapingAdManager manager = ChapingAdManager.getInstance();
        // Page 6 reads the items served under "cooling".
        manager.init(RuntimeEnvironment.getApplication(), 6, "");
        // init loads asynchronously; this waits up to 100 × 50 ms = 5 s for adList.
        for (int i = 0; i < 100 && manager.adList == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The browser item with no url and the unknown type are dropped; the rest keep the served
        // order.
        assertEquals("[trash_clean, open_browser]", types(manager.adList).toString());
        ResultItem clean = (ResultItem) manager.adList.get(0);
        assertEquals("Clean now", clean.title);
        // The title comes from the server; the description falls back to the built-in text.
        assertEquals("Free up storage taken by junk files", clean.desc);
        assertEquals("http://127.0.0.1/tips", ((ResultItem) manager.adList.get(1)).url);
    }
}
