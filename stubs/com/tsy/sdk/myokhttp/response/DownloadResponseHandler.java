/*
 * Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no package registry here
 * serves: only the members this app calls.
 */
package com.tsy.sdk.myokhttp.response;

import java.io.File;

/**
 * Receives, on the main thread, the course of a file download: its start with the total size
 * (-1 when the server does not tell it), the progress, then the written file or the failure.
 */
public abstract class DownloadResponseHandler {

    public void onStart(long totalBytes) {
    }

    public abstract void onFinish(File downloadFile);

    public abstract void onProgress(long currentBytes, long totalBytes);

    public abstract void onFailure(String error_msg);
}
