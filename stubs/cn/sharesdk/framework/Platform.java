/*
 * Stand-in for the ShareSDK library, which no package registry here serves: only the members this
 * app calls. It lets the app's share code run; nothing is shared.
 */
package cn.sharesdk.framework;

/**
 * A platform content can be shared to, known by its name.
 */
public abstract class Platform {

    /**
     * Share type of a web page link.
     */
    public static final int SHARE_WEBPAGE = 4;

    public abstract String getName();

    /**
     * The content of one share, as a callback may adjust it for a platform.
     */
    public static class ShareParams {
        private int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
