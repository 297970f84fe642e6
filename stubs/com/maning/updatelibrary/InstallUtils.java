/*
 * Stand-in for the updatelibrary library, which no package registry here serves: only the members
 * this app calls.
 */
package com.maning.updatelibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer. The download itself is done by the app, which
 * also checks the APK's signature before calling here.
 */
public class InstallUtils {

    /**
     * Told whether the installer could be opened.
     */
    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    private InstallUtils() {
    }

    /**
     * Opens the system installer on the APK at the given path. From Android 7 the file is shared
     * through the app's FileProvider (authority: package name + ".fileprovider"); before that as
     * a plain file Uri.
     */
    public static void installAPK(Context context, String filePath, InstallCallBack callBack) {
        try {
            File apk = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFail(e);
            }
        }
    }

    /**
     * Stops a download started by this library. The app downloads the APK itself, so this
     * library never has one running and there is nothing to stop.
     */
    public static void cancleDownload() {
    }
}
