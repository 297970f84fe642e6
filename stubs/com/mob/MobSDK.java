/*
 * Stand-in for the MobSDK library, which no package registry here serves: only the members this
 * app calls. It lets the app start; there is no share service to set up.
 */
package com.mob;

import android.content.Context;

/**
 * Entry point of the Mob services, set up once when the app starts.
 */
public class MobSDK {

    private MobSDK() {
    }

    /**
     * Sets up the services; with no share service here there is nothing to set up.
     */
    public static void init(Context context) {
    }
}
