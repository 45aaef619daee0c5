package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnector {

  @NonNull
  public HttpConnection openConnection(@NonNull String url) throws IOException {
    final URL targetUrl = new URL(url);
    final HttpURLConnection urlConnection = (HttpURLConnection) targetUrl.openConnection();
    urlConnection.setRequestMethod("GET");
    urlConnection.connect();
    return new HttpConnection(urlConnection);
  }
}
