/*
 * Carries one homework's results as text: the class-wide average and title at the top, and a list
 * of Data entries, one per student, each with the student's ids, names and own average. No method
 * computes or parses anything; every average stays a string exactly as it was set.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * A homework's results per student: the class average, the homework title and one Data entry
 * per student with the student's average.
 */
public class BeanCheckSt {
    /**
     * Held as text, so turning it into a number is left to the reader, who gets null until it is
     * set.
     */
    private String allaverage;
    private String title;
    private List<Data> data;

    public String getAllaverage() {
        return allaverage;
    }

    public void setAllaverage(String allaverage) {
        this.allaverage = allaverage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One student's average.
     */
    public class Data {
        /**
         * Data is a non-static inner class: each entry belongs to an enclosing BeanCheckSt and is
         * created from outside as bean.new Data().
         */
        private String userid;
        private String username;
        private String realname;
        private String average;
        private String sid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
