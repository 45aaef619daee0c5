package unnamed;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts {@link ApiRequest}s to the money and task server: {@link #execute} blocks and returns the
 * answer, {@link #enqueue} hands it to the request on the main thread; calls made with a tag can
 * be cancelled together.
 */
public final class HttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private HttpClient() {
    }

    private static Call newCall(String tag, String baseUrl, ApiRequest request) throws Exception {
        Request.Builder builder = new Request.Builder().url(baseUrl + request.getPath())
                .post(RequestBody.create(JSON, request.toJson().toString()));
        if (tag != null) {
            builder.tag(tag);
        }
        return client.newCall(builder.build());
    }

    /** The server's answer, or null when the call failed. Never call on the main thread. */
    public static JSONObject execute(String tag, String baseUrl, ApiRequest request) {
        try (Response response = newCall(tag, baseUrl, request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            Logger.log("money_http", request.getPath() + " failed: " + e);
            return null;
        }
    }

    public static void enqueue(String tag, String baseUrl, final ApiRequest request) {
        Call call;
        try {
            call = newCall(tag, baseUrl, request);
        } catch (Exception e) {
            deliver(request, null);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliver(request, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        json = new JSONObject(response.body().string());
                    }
                } catch (Exception e) {
                    json = null;
                } finally {
                    response.close();
                }
                deliver(request, json);
            }
        });
    }

    private static void deliver(final ApiRequest request, final JSONObject json) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.onResponse(json);
            }
        });
    }

    public static void cancelByTag(String tag) {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
