/*
 * Stand-in for the ShareSDK library, which no package registry here serves: only the members this
 * app calls. It lets the app's share code run; nothing is shared.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * The WeChat chat platform.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
