package com.alvolor.helpchatter;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;

import cz.msebera.android.httpclient.Header;

/** Helpchatter's asynchronous HTTP client; each answer is delivered on the main thread. */
public final class x {
    /** Receives the end of a request: its status code, body, the caller's tag and any error. */
    public interface e {
        void onHttpRequestComplete(boolean success, int responseCode, String response, Object object, Throwable error);
    }

    private static AsyncHttpClient client;

    /** Makes the client. */
    public static void a() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
    }

    /** Connect and response timeout, in seconds. */
    public static void a(int seconds) {
        client.setTimeout(seconds * 1000);
    }

    /** Retries of a failed request, and the timeout of each, in seconds. */
    public static void a(int retries, int seconds) {
        client.setMaxRetriesAndTimeout(retries, seconds * 1000);
    }

    /** Sends the parameters to url, by POST or GET. */
    public static void a(String url, boolean post, HashMap<String, String> params, Object tag, e listener) {
        Handler main = new Handler(Looper.getMainLooper());
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                main.post(() -> listener.onHttpRequestComplete(true, statusCode, response, tag, null));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                main.post(() -> listener.onHttpRequestComplete(false, statusCode, response, tag, error));
            }
        };
        if (post) {
            client.post(url, new RequestParams(params), handler);
        } else {
            client.get(url, new RequestParams(params), handler);
        }
    }
}
