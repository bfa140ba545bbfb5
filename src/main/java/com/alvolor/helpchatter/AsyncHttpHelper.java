package com.alvolor.helpchatter;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import cz.msebera.android.httpclient.Header;

/** Helpchatter's asynchronous HTTP client; each answer is delivered on the main thread. */
public final class AsyncHttpHelper {
    /** Receives the end of a request: its status code, body, the caller's tag and any error. */
    public interface RequestListener {
        void onHttpRequestComplete(boolean success, int responseCode, String response, Object object, Throwable error);
    }

    private static AsyncHttpClient client;

    private static String text(byte[] body) {
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    /** Makes the client. */
    public static void createClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
    }

    /** Connect and response timeout, in seconds. */
    public static void setTimeout(int seconds) {
        client.setTimeout(seconds * 1000);
    }

    /** Retries of a failed request, and the timeout of each, in seconds. */
    public static void setMaxRetriesAndTimeout(int retries, int seconds) {
        client.setMaxRetriesAndTimeout(retries, seconds * 1000);
    }

    /** Sends the parameters to url, by POST or GET. */
    public static void request(String url, boolean post, HashMap<String, String> params, Object tag, RequestListener listener) {
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                listener.onHttpRequestComplete(true, statusCode, text(body), tag, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                listener.onHttpRequestComplete(false, statusCode, text(body), tag, error);
            }
        };
        if (post) {
            client.post(url, new RequestParams(params), handler);
        } else {
            client.get(url, new RequestParams(params), handler);
        }
    }
}
