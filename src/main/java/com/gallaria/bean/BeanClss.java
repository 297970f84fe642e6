package com.gallaria.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes of one grade (getclassroom), with the school id sid used when a class is created.
 * The list starts empty, so the screen can append its "+" entry to a reply without data.
 */
public class BeanClss {
    private boolean result;
    private String msg;
    private String sid;
    private List<Cl> data = new ArrayList<>();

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

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public List<Cl> getData() {
        return data;
    }

    public void setData(List<Cl> data) {
        this.data = data;
    }
}
