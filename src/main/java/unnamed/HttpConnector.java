/*
 * Fetches a Lottie network resource with a plain GET over HttpURLConnection and hands the
 * connected connection to DefaultLottieFetchResult, which keeps it.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.airbnb.lottie.network.DefaultLottieFetchResult;
import com.airbnb.lottie.network.LottieNetworkFetcher;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnector implements LottieNetworkFetcher {

  @NonNull
  @Override
  public DefaultLottieFetchResult fetchSync(@NonNull String url) throws IOException {
    final URL targetUrl = new URL(url);
    // A non-HTTP scheme fails this cast with ClassCastException; a malformed URL has already
    // thrown MalformedURLException on the line above.
    final HttpURLConnection urlConnection = (HttpURLConnection) targetUrl.openConnection();
    urlConnection.setRequestMethod("GET");
    urlConnection.connect();
    return new DefaultLottieFetchResult(urlConnection);
  }
}
