/*
 * Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no package registry here
 * serves: only the members this app calls.
 */
package com.tsy.sdk.myokhttp.builder;

import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET request: the parameters are appended to the query string of the URL (which may already
 * hold one). Parameters whose value is null are left out.
 */
public class GetBuilder extends OkHttpRequestBuilderHasParam<GetBuilder> {

    public GetBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public void enqueue(JsonResponseHandler responseHandler) {
        HttpUrl httpUrl = mUrl == null ? null : HttpUrl.parse(mUrl);
        if (httpUrl == null) {
            JsonCallback.enqueue(mMyOkHttp.getOkHttpClient(), null, "bad url: " + mUrl, responseHandler);
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (mParams != null) {
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).tag(mTag).get().build();
        JsonCallback.enqueue(mMyOkHttp.getOkHttpClient(), request, null, responseHandler);
    }
}
