package com.gallaria.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages as toasts. A new toast replaces the one still on screen, and
 * {@link #cancelToast()} takes the current one away.
 */
public class ToastUtil {

    private static Toast toast;

    /** Shows msg briefly. */
    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, -1);
    }

    /** Shows the string resource resId briefly. */
    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), Toast.LENGTH_SHORT, -1);
    }

    /** Shows msg briefly at the given Gravity position of the screen. */
    public static void showToast(Context context, int gravity, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, gravity);
    }

    /** Shows msg for the long toast duration. */
    public static void setToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, -1);
    }

    /** Hides the toast on screen, if any. */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void show(Context context, String msg, int duration, int gravity) {
        if (context == null) {
            return;
        }
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
