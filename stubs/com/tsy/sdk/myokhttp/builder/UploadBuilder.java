/*
 * Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no package registry here
 * serves: only the members this app calls.
 */
package com.tsy.sdk.myokhttp.builder;

import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * POST request whose parameters travel as a multipart/form-data body. The bytes sent are
 * reported to {@link JsonResponseHandler#onProgress(long, long)} on the main thread.
 * Parameters whose value is null are left out.
 */
public class UploadBuilder extends OkHttpRequestBuilderHasParam<UploadBuilder> {

    public UploadBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public void enqueue(JsonResponseHandler responseHandler) {
        HttpUrl httpUrl = mUrl == null ? null : HttpUrl.parse(mUrl);
        if (httpUrl == null) {
            JsonCallback.enqueue(mMyOkHttp.getOkHttpClient(), null, "bad url: " + mUrl, responseHandler);
            return;
        }
        // Only the text parameters become parts in this stub, which has no way to add a file; the
        // library's UploadBuilder also sends the files added to it as file parts.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasPart = false;
        if (mParams != null) {
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    body.addFormDataPart(param.getKey(), param.getValue());
                    hasPart = true;
                }
            }
        }
        if (!hasPart) {
            JsonCallback.enqueue(mMyOkHttp.getOkHttpClient(), null, "no part to upload", responseHandler);
            return;
        }
        RequestBody requestBody = new ProgressRequestBody(body.build(), responseHandler);
        Request request = new Request.Builder().url(httpUrl).tag(mTag).post(requestBody).build();
        JsonCallback.enqueue(mMyOkHttp.getOkHttpClient(), request, null, responseHandler);
    }

    /**
     * Request body that counts the bytes written and posts the count to the handler.
     */
    private static class ProgressRequestBody extends RequestBody {

        private final RequestBody delegate;
        private final JsonResponseHandler handler;

        ProgressRequestBody(RequestBody delegate, JsonResponseHandler handler) {
            this.delegate = delegate;
            this.handler = handler;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long current = written;
                    MyOkHttp.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            handler.onProgress(current, total);
                        }
                    });
                }
            };
            BufferedSink bufferedSink = Okio.buffer(counting);
            delegate.writeTo(bufferedSink);
            bufferedSink.flush();
        }
    }
}
