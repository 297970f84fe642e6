package com.gallaria.base;

/**
 * Robolectric uses this in place of BaseApp (its "Test" + name rule). Robolectric ends every test
 * with Application.onTerminate, which a device never calls; BaseApp's System.exit there would end
 * the test JVM, so this one skips it. Everything else is BaseApp's own.
 */
public class TestBaseApp extends BaseApp {
    @Override
    public void onTerminate() {
    }
}
