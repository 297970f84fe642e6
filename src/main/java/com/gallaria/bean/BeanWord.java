package com.gallaria.bean;

import java.util.List;

/**
 * The words of a unit for word read-along (a=getteacherword); result is the text "true" on success.
 */
public class BeanWord {
    private String result;
    private String msg;
    private List<Word> data;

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

    public List<Word> getData() {
        return data;
    }

    public void setData(List<Word> data) {
        this.data = data;
    }

    /**
     * One word: id is a whole number as text, expected the reading time in seconds. choose is
     * screen state only: whether it is picked.
     */
    public class Word {
        private String id;
        private String name;
        private int expected;
        private boolean choose;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getExpected() {
            return expected;
        }

        public void setExpected(int expected) {
            this.expected = expected;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
