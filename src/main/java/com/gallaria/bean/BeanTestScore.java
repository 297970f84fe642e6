/*
 * Holds one student's mock exam results: a success flag, an overall average, an id, and one
 * Subjects entry per recorded item. The averages and ids are text, so any arithmetic must parse
 * them first; for example, "85" becomes 85. Subjects is a non-static inner class tied to its
 * BeanTestScore. The entries are kept as one flat list, and nothing here groups them.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * One student's results for a Guangdong mock exam (GetSimulationExamResult). The averages and ids
 * are whole numbers as text.
 */
public class BeanTestScore {
    private boolean result;
    private String average;
    private String hid;
    /**
     * A flat list. To show one group, a caller collects the entries whose type and subid both
     * match, for example every type 3 entry with subid "12".
     */
    private List<Subjects> subjects;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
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
     * One recorded item; type is 2 (model reading), 3 (information) or 4 (report), and items with
     * the same type and subid form one group.
     */
    public class Subjects {
        /**
         * An int, so a type that was never set reads as 0, which matches none of the types 2, 3 or
         * 4.
         */
        private int type;
        private String subid;
        private String typename;
        private String average;
        private String id;
        private String orderid;
        private String recordid;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSubid() {
            return subid;
        }

        public void setSubid(String subid) {
            this.subid = subid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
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
