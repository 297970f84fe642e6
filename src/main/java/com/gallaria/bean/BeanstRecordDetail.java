/*
 * Holds one student's homework results: a success flag, the homework type and id, an overall
 * average and one Subjects entry per item. Each Subjects row gives its own type and average, plus
 * the ids id, readtype, cid, sid, orderid, recordid and vidoraid as text for opening that item's
 * result. Nothing here checks which of them are set.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * One student's results for a homework (GetHomeworkAverage), by item. type is the homework type as
 * text; the averages and ids are whole numbers as text.
 */
public class BeanstRecordDetail {
    private boolean result;
    /**
     * Text here, while Subjects.type is an int, so comparing the two needs a conversion such as
     * Integer.parseInt on this value.
     */
    private String type;
    /**
     * A whole number as text, for example "85", stored as given and not worked out here from the
     * item averages.
     */
    private String allaverage;
    private String hid;
    private List<Subjects> subjects;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAllaverage() {
        return allaverage;
    }

    public void setAllaverage(String allaverage) {
        this.allaverage = allaverage;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subjects> subjects) {
        this.subjects = subjects;
    }

    /**
     * One item of the homework with the student's average on it, and the ids that reopen its
     * result.
     */
    public class Subjects {
        /**
         * An int, so an item with no type in the answer reads as 0.
         */
        private int type;
        private String average;
        private String id;
        /**
         * Kept as text, unlike the int readtype of BeanText.Text and Homework, so the two must be
         * converted before they are compared.
         */
        private String readtype;
        private String cid;
        private String sid;
        private String orderid;
        private String recordid;
        private String vidoraid;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReadtype() {
            return readtype;
        }

        public void setReadtype(String readtype) {
            this.readtype = readtype;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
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

        public String getVidoraid() {
            return vidoraid;
        }

        public void setVidoraid(String vidoraid) {
            this.vidoraid = vidoraid;
        }
    }
}
