/*
 * Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no package registry here
 * serves: only the members this app calls.
 */
package com.tsy.sdk.myokhttp.builder;

import com.tsy.sdk.myokhttp.MyOkHttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request builder that carries string parameters (query string, form fields or multipart parts,
 * depending on the subclass).
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilderHasParam<T extends OkHttpRequestBuilderHasParam> extends OkHttpRequestBuilder<T> {

    protected Map<String, String> mParams;

    protected OkHttpRequestBuilderHasParam(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    /**
     * Replaces the parameters with a copy of {@code params}.
     */
    public T params(Map<String, String> params) {
        this.mParams = params == null ? null : new LinkedHashMap<>(params);
        return (T) this;
    }

    public T addParam(String key, String val) {
        if (mParams == null) {
            mParams = new LinkedHashMap<>();
        }
        mParams.put(key, val);
        return (T) this;
    }
}
