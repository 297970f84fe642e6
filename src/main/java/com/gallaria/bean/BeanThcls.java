package com.gallaria.bean;

import java.util.List;

/**
 * The classes the teacher teaches (a=getclassroomlist); result is the text "success" on success.
 */
public class BeanThcls {
    private String result;
    private List<Cls> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<Cls> getData() {
        return data;
    }

    public void setData(List<Cls> data) {
        this.data = data;
    }
}
