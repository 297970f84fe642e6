package com.gallaria.utils;

import android.app.Activity;
import android.content.Intent;

import com.gallaria.base.manager.AppManager;

/**
 * Screen navigation helpers.
 */
public class AcUtil {

    /**
     * Opens the login screen loginClass as the only screen left: every open activity, activity
     * included, is finished, so Back from login leaves the app.
     */
    public static void startLogin(Activity activity, Class<?> loginClass) {
        Intent intent = new Intent(activity, loginClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        AppManager.getAppManager().finishAllActivity();
        activity.finish();
    }
}
