/*
 * A singleton stores the chosen subject's name and id through SPUtils under two fixed keys. The
 * getters return the stored value as a String, or a default when nothing is saved.
 */
package com.gallaria.data;

import android.content.Context;

import com.gallaria.base.BaseApp;
import com.gallaria.utils.SPUtils;

public class UserConfigs {
    private static UserConfigs _instance = new UserConfigs();

    private static Context _ctx;

    private static final String KEY_SUBJECT_NAME = "subjectname";
    private static final String KEY_SUBJECT_ID = "subjectid";

    static {
        // The context is taken once, when the class is first initialized, so BaseApp.getApp() must
        // already return the application by then.
        _ctx = BaseApp.getApp();
    }

    private UserConfigs() {

    }

    public static UserConfigs getInstance() {
        return _instance;
    }

    public String getSubjectName() {
        return SPUtils.getParam(_ctx, KEY_SUBJECT_NAME, "请选择科目").toString();
    }

    public void setSubjectName(String subjectName) {
        SPUtils.setParam(_ctx, KEY_SUBJECT_NAME, subjectName);
    }

    public String getSubjectId() {
        return SPUtils.getParam(_ctx, KEY_SUBJECT_ID, "").toString();
    }

    public void setSubjectId(String subjectId) {
        SPUtils.setParam(_ctx, KEY_SUBJECT_ID, subjectId);
    }
}
