package unnamed;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The game box's HTTP layer (okhttp): JSON posts signed by an X-Sign header (SHA-256 of the body),
 * GETs with query parameters, answers handed to a {@link ResponseCallback} on okhttp's thread.
 */
public final class HttpUtils {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private HttpUtils() {
    }

    public interface ResponseCallback {
        void onSuccess(String responseJson);

        void onFailure(Throwable throwable);
    }

    public static Headers buildHeaders(String body) {
        return new Headers.Builder().add("X-Sign", sha256(body)).build();
    }

    public static void post(String url, Headers headers, RequestBody body, @Nullable ResponseCallback callback) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            builder.headers(headers);
        }
        enqueue(builder.build(), callback);
    }

    /** Posts the params as a signed JSON object. */
    public static void post(String url, Map<String, Object> params, @Nullable ResponseCallback callback) {
        String json = new JSONObject(params).toString();
        post(url, buildHeaders(json), RequestBody.create(JSON_MEDIA_TYPE, json), callback);
    }

    public static void get(String url, Map<String, Object> params, @Nullable ResponseCallback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    /** Posts json and parses the answer as type on the calling thread; null when the request fails. */
    @Nullable
    public static <T> T request(String url, Headers headers, @Nullable Map<String, String> query, String json, Class<T> type) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).headers(headers)
                .post(RequestBody.create(JSON_MEDIA_TYPE, json)).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return new Gson().fromJson(response.body().string(), type);
        } catch (IOException | RuntimeException e) {
            Logger.exception("gamesdk_http", "request " + url, e);
            return null;
        }
    }

    private static void enqueue(Request request, @Nullable final ResponseCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        if (callback != null) {
                            callback.onFailure(new IOException("HTTP " + response.code()));
                        }
                        return;
                    }
                    String text = response.body().string();
                    if (callback != null) {
                        callback.onSuccess(text);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
