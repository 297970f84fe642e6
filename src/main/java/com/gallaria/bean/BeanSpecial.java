/*
 * Holds a category's items as a success flag, a message and id/title pairs, with plain getters and
 * setters and no checks. Data is a non-static inner class, so each entry needs an enclosing
 * BeanSpecial to exist. Neither class is Serializable, so Java serialization of either one fails.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * The items of one special or mock-exam category.
 */
public class BeanSpecial {
    private boolean result;
    private String msg;
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One item.
     */
    public class Data {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
