/*
 * Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no package registry here
 * serves: only the members this app calls.
 */
package com.tsy.sdk.myokhttp;

import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.builder.DownloadBuilder;
import com.tsy.sdk.myokhttp.builder.GetBuilder;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.builder.UploadBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Thin wrapper over an OkHttp 3 client: builders for GET, form POST, multipart upload and file
 * download, whose callbacks run on the main thread, and cancelling by request tag.
 */
public class MyOkHttp {

    private static Handler mainHandler;

    private final OkHttpClient client;

    public MyOkHttp() {
        this(new OkHttpClient());
    }

    public MyOkHttp(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public GetBuilder get() {
        return new GetBuilder(this);
    }

    public PostBuilder post() {
        return new PostBuilder(this);
    }

    public UploadBuilder upload() {
        return new UploadBuilder(this);
    }

    public DownloadBuilder download() {
        return new DownloadBuilder(this);
    }

    /**
     * Cancels every queued or running call of this client whose tag equals {@code tag}. A
     * cancelled call reports nothing to its handler.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Runs {@code runnable} on the main thread.
     */
    public static void runOnMain(Runnable runnable) {
        synchronized (MyOkHttp.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
