/*
 * Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no package registry here
 * serves: only the members this app calls.
 */
package com.tsy.sdk.myokhttp.builder;

import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that reads the answer as a JSON object and hands the result to a
 * {@link JsonResponseHandler} on the main thread. Nothing is delivered for a cancelled call.
 */
class JsonCallback implements Callback {

    private final JsonResponseHandler handler;

    private JsonCallback(JsonResponseHandler handler) {
        this.handler = handler;
    }

    /**
     * Enqueues {@code request} on {@code client}; a null request (it could not be built) is
     * reported as a failure with {@code error}.
     */
    static void enqueue(OkHttpClient client, Request request, String error, JsonResponseHandler handler) {
        if (request == null) {
            deliverFailure(null, handler, 0, error);
            return;
        }
        client.newCall(request).enqueue(new JsonCallback(handler));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliverFailure(call, handler, 0, e.toString());
    }

    @Override
    public void onResponse(final Call call, Response response) {
        final int code = response.code();
        String body;
        try {
            ResponseBody responseBody = response.body();
            body = responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            deliverFailure(call, handler, code, e.toString());
            return;
        } finally {
            response.close();
        }
        if (!response.isSuccessful()) {
            deliverFailure(call, handler, code, "fail status=" + code);
            return;
        }
        final JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            deliverFailure(call, handler, code, "fail parse jsonobject, body=" + body);
            return;
        }
        MyOkHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    handler.onSuccess(code, json);
                }
            }
        });
    }

    private static void deliverFailure(final Call call, final JsonResponseHandler handler,
                                       final int code, final String message) {
        if (handler == null) {
            return;
        }
        MyOkHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    handler.onFailure(code, message);
                }
            }
        });
    }
}
