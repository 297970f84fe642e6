/*
 * Stand-in for the ShareSDK library, which no package registry here serves: only the members this
 * app calls. It lets the app's share code run; nothing is shared.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * The WeChat moments platform.
 */
public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
