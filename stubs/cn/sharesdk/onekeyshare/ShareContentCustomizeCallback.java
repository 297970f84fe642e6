/*
 * Stand-in for the ShareSDK library, which no package registry here serves: only the members this
 * app calls. It lets the app's share code run; nothing is shared.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Lets the app adjust the content for the platform the user picked.
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
