/*
 * Holds a mock exam outline as a success flag, a message and one name-and-count entry per part,
 * with plain getters and setters. Data is a non-static inner class tied to its BeanTestDel.
 * Because count is an int, a part whose count was never set reads as 0. Summing the counts gives
 * the total number of items, for example 1 + 3 + 2 + 4 = 10.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * The outline of a Guangdong mock exam (GetExamSubject): each part's name and item count.
 */
public class BeanTestDel {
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
     * One part of the exam.
     */
    public class Data {
        private String typename;
        private int count;

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
