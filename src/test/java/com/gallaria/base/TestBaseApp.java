package com.gallaria.base;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Robolectric uses this in place of BaseApp (its "Test" + name rule). Robolectric ends every test
 * with Application.onTerminate, which a device never calls; BaseApp's System.exit there would end
 * the test JVM, so this one skips it. Crash reports go to this machine, like the app's requests
 * (api.host). Everything else is BaseApp's own.
 */
public class TestBaseApp extends BaseApp {
    @Override
    public void onCreate() {
        CrashReport.setServerUrl(System.getProperty("api.host") + "/bugly");
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
