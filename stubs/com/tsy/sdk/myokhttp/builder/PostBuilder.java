/*
 * Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no package registry here
 * serves: only the members this app calls.
 */
package com.tsy.sdk.myokhttp.builder;

import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * POST request whose parameters travel as an application/x-www-form-urlencoded body.
 * Parameters whose value is null are left out.
 */
public class PostBuilder extends OkHttpRequestBuilderHasParam<PostBuilder> {

    public PostBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public void enqueue(JsonResponseHandler responseHandler) {
        HttpUrl httpUrl = mUrl == null ? null : HttpUrl.parse(mUrl);
        if (httpUrl == null) {
            JsonCallback.enqueue(mMyOkHttp.getOkHttpClient(), null, "bad url: " + mUrl, responseHandler);
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        if (mParams != null) {
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    body.add(param.getKey(), param.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(httpUrl).tag(mTag).post(body.build()).build();
        JsonCallback.enqueue(mMyOkHttp.getOkHttpClient(), request, null, responseHandler);
    }
}
