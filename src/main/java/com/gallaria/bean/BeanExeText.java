/*
 * Holds one practice unit's texts and a reply flag as plain fields. Each Data entry carries a
 * text's id, title and content, with a choose flag the app can set to mark the text picked.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * The texts of one practice unit. result is the text "true" or "false"; choose marks the texts
 * picked for practice.
 */
public class BeanExeText {
    /**
     * A string, not a boolean: "true".equals(getResult()) reads it, and is false when it is unset.
     */
    private String result;
    private String msg;
    /**
     * Null until set.
     */
    private List<Data> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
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
     * One text.
     */
    public class Data {
        private String id;
        private String title;
        private String content;
        /**
         * False until set, so a new entry starts unpicked.
         */
        private boolean choose;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
