/*
 * Describes one class: its id, join flag and logo as strings, plus the list of its students, each
 * ClsDetail holding the student's ids, names, mobile number and paid flag. Both flags stay
 * strings, so reading one means comparing text. For example, "1".equals(getJoinable()) is true
 * only for "1" and is also false when the flag was never set.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * One class as its teacher sees it: id, publisher logo, whether students may join ("1" or "0")
 * and the students (ClsDetail).
 */
public class BeanDetail {
    private String id;
    private String joinable;
    private String publisherslogo;
    private List<ClsDetail> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJoinable() {
        return joinable;
    }

    public void setJoinable(String joinable) {
        this.joinable = joinable;
    }

    public String getPublisherslogo() {
        return publisherslogo;
    }

    public void setPublisherslogo(String publisherslogo) {
        this.publisherslogo = publisherslogo;
    }

    public List<ClsDetail> getData() {
        return data;
    }

    public void setData(List<ClsDetail> data) {
        this.data = data;
    }

    /**
     * One student of the class; ispaid is "1" when paid.
     */
    public class ClsDetail {
        private String userid;
        private String username;
        private String realname;
        /**
         * Kept as a String, so leading zeros and a leading plus sign survive as set.
         */
        private String mobile;
        /**
         * "1".equals(getIspaid()) reads this as paid, and gives false for null or for any other
         * text.
         */
        private String ispaid;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIspaid() {
            return ispaid;
        }

        public void setIspaid(String ispaid) {
            this.ispaid = ispaid;
        }
    }
}
