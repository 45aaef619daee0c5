package unnamed;

import com.superpower.good.R;

/**
 * Address of the news feed a result page (and the lock page, type 12) shows, on the server named
 * by server_base_url.
 */
public final class ResultUrlProvider {

    private ResultUrlProvider() {
    }

    public static String getUrl(int pageType) {
        // server_base_url must end with a slash, e.g. page type 6 asks for .../news?page_type=6.
        return SystemUtils.app.getString(R.string.server_base_url) + "news?page_type=" + pageType;
    }
}
