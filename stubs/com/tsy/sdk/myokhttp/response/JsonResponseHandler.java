/*
 * Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no package registry here
 * serves: only the members this app calls.
 */
package com.tsy.sdk.myokhttp.response;

import org.json.JSONObject;

/**
 * Receives, on the main thread, the JSON object an HTTP 2xx answer holds, or the failure: status
 * 0 with the exception text for a network error, the HTTP status for a non-2xx answer or a body
 * that is not a JSON object. Uploads also report their progress.
 */
public abstract class JsonResponseHandler {

    public abstract void onSuccess(int statusCode, JSONObject response);

    public abstract void onFailure(int statusCode, String error_msg);

    /**
     * Bytes of the request body sent so far (uploads only).
     */
    public void onProgress(long currentBytes, long totalBytes) {
    }
}
