/*
 * Holds the saved word read-along result: a success flag, a message, the average and one Data per
 * word. Both types are Serializable, so the whole result can be written out as one object graph.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The word read-along result of one homework (SaveHomeworkResult): the average and each word's
 * score, both whole numbers as text.
 */
public class BeanUpwordAs implements Serializable {
    private boolean result;
    private String msg;
    /**
     * Text, not a number: a value such as "87" must be parsed before any arithmetic.
     */
    private String average;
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

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One word and its score.
     */
    public class Data implements Serializable {
        /**
         * Data is an inner, non-static class, so each instance keeps a reference to its
         * BeanUpwordAs and is serialized along with it.
         */
        private String name;
        private String score;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
