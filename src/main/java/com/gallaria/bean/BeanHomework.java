package com.gallaria.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A homework: its title, share link, marking mode and task list. The teacher builds one and sends
 * it as JSON (release true for a trial); the student reads one from GetHomeworkDetail. The list
 * starts empty so tasks can be added to a new object.
 */
public class BeanHomework implements Serializable {
    private boolean result;
    private String msg;
    private String hid;
    private String title;
    private String shareUrl;
    private int subjective;
    private boolean release;
    private List<Homework> homework = new ArrayList<>();

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getSubjective() {
        return subjective;
    }

    public void setSubjective(int subjective) {
        this.subjective = subjective;
    }

    public boolean isRelease() {
        return release;
    }

    public void setRelease(boolean release) {
        this.release = release;
    }

    public List<Homework> getHomework() {
        return homework;
    }

    public void setHomework(List<Homework> homework) {
        this.homework = homework;
    }
}
