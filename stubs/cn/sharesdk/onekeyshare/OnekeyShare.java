/*
 * Stand-in for the ShareSDK library, which no package registry here serves: only the members this
 * app calls. It lets the app's share code run; nothing is shared.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

/**
 * Collects the content of a share; show() only logs it.
 */
public class OnekeyShare {

    private static final String TAG = "OnekeyShare";

    private ShareContentCustomizeCallback customizeCallback;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Would open the share panel; here it logs what would have been shared.
     */
    public void show(Context context) {
        Log.i(TAG, "share not available: title=" + title + " titleUrl=" + titleUrl + " text=" + text
                + " imageUrl=" + imageUrl + " url=" + url);
    }
}
