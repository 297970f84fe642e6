package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The result of an information-gathering or relay task: the overall average, the homework id and
 * one Subjects entry per question. Averages are whole numbers as text.
 */
public class BeanInfoResult implements Serializable {
    private boolean result;
    private String hid;
    private String average;
    private List<Subjects> subjects;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subjects> subjects) {
        this.subjects = subjects;
    }

    /**
     * One question's score and the ids that open its answer.
     */
    public class Subjects implements Serializable {
        private String id;
        private String average;
        private String orderid;
        private String recordid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getRecordid() {
            return recordid;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }
    }
}
