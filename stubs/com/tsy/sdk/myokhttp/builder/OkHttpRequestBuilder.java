/*
 * Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no package registry here
 * serves: only the members this app calls.
 */
package com.tsy.sdk.myokhttp.builder;

import com.tsy.sdk.myokhttp.MyOkHttp;

/**
 * Common part of the request builders: URL and tag (the tag is what {@link MyOkHttp#cancel}
 * matches).
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected final MyOkHttp mMyOkHttp;
    protected String mUrl;
    protected Object mTag;

    protected OkHttpRequestBuilder(MyOkHttp myOkHttp) {
        this.mMyOkHttp = myOkHttp;
    }

    public T url(String url) {
        this.mUrl = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.mTag = tag;
        return (T) this;
    }
}
