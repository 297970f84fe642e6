/*
 * Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no package registry here
 * serves: only the members this app calls.
 */
package com.tsy.sdk.myokhttp.builder;

import android.os.SystemClock;

import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.DownloadResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GET request whose body is written to the file at {@link #filePath(String)} (missing parent
 * folders are made). The start, progress, end and failure go to the
 * {@link DownloadResponseHandler} on the main thread; a cancelled download reports nothing.
 */
public class DownloadBuilder extends OkHttpRequestBuilder<DownloadBuilder> {

    /** Least time between two progress reports, in ms. */
    private static final long PROGRESS_INTERVAL = 100;

    private String mFilePath;

    public DownloadBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public DownloadBuilder filePath(String filePath) {
        this.mFilePath = filePath;
        return this;
    }

    public void enqueue(final DownloadResponseHandler handler) {
        HttpUrl httpUrl = mUrl == null ? null : HttpUrl.parse(mUrl);
        if (httpUrl == null || mFilePath == null) {
            final String message = httpUrl == null ? "bad url: " + mUrl : "no file path";
            MyOkHttp.runOnMain(new Runnable() {
                @Override
                public void run() {
                    handler.onFailure(message);
                }
            });
            return;
        }
        final File file = new File(mFilePath);
        Request request = new Request.Builder().url(httpUrl).tag(mTag).get().build();
        mMyOkHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, handler, e.toString());
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(call, handler, "fail status=" + response.code());
                        return;
                    }
                    ResponseBody body = response.body();
                    final long total = body == null ? -1 : body.contentLength();
                    post(call, new Runnable() {
                        @Override
                        public void run() {
                            handler.onStart(total);
                        }
                    });
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null && !parent.exists() && !parent.mkdirs()) {
                        fail(call, handler, "cannot create " + parent);
                        return;
                    }
                    long current = 0;
                    long reported = 0;
                    long lastReport = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body == null ? null : body.byteStream();
                         OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while (in != null && (read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            long now = SystemClock.uptimeMillis();
                            if (now - lastReport >= PROGRESS_INTERVAL) {
                                lastReport = now;
                                reported = current;
                                progress(call, handler, current, total);
                            }
                        }
                    }
                    if (current > reported) {
                        progress(call, handler, current, total);
                    }
                    post(call, new Runnable() {
                        @Override
                        public void run() {
                            handler.onFinish(file);
                        }
                    });
                } catch (IOException e) {
                    fail(call, handler, e.toString());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void progress(Call call, final DownloadResponseHandler handler,
                                 final long current, final long total) {
        post(call, new Runnable() {
            @Override
            public void run() {
                handler.onProgress(current, total);
            }
        });
    }

    private static void fail(Call call, final DownloadResponseHandler handler, final String message) {
        post(call, new Runnable() {
            @Override
            public void run() {
                handler.onFailure(message);
            }
        });
    }

    private static void post(final Call call, final Runnable runnable) {
        MyOkHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    runnable.run();
                }
            }
        });
    }
}
