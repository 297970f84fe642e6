/*
 * Holds one page of the student's homework list: a success marker, a message, the total page count
 * and the homework entries. Here result is a String rather than a boolean, so a success test must
 * compare text. Homeworks is a non-static inner class, so each entry belongs to an enclosing
 * BeanSthwlist.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * One page of the student's assigned homework (GetMyHomework). result is the text "true" on
 * success; status is 0 for not started, 1 for started, 2 for an entry the list hides.
 */
public class BeanSthwlist {
    /**
     * Compared as text. A test like "true".equals(result) gives false on null, while
     * result.equals("true") throws on null.
     */
    private String result;
    private String msg;
    private int pagecount;
    private List<Homeworks> homework;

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

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public List<Homeworks> getHomework() {
        return homework;
    }

    public void setHomework(List<Homeworks> homework) {
        this.homework = homework;
    }

    /**
     * One assigned homework.
     */
    public class Homeworks {
        private String hid;
        private String title;
        private String enddate;
        private String roomid;
        /**
         * An int, so an entry whose status was never set reads as 0, the same as not started.
         */
        private int status;

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
