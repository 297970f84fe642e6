/*
 * Holds one page of the student's homework record: a boolean success flag, a message, the total
 * page count and the record entries. Every member is a plain getter or setter with no checks.
 * Homeworks is a non-static inner class, so each entry belongs to an enclosing BeanStrecord. Both
 * type and data in an entry are text, so a screen branches on string values rather than numbers.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * One page of the student's homework record (getmyhomeworkrecord).
 */
public class BeanStrecord {
    private boolean result;
    private String msg;
    private int pagecount;
    /**
     * Named homeworks here, while BeanSthwlist uses homework, so the two lists are read through
     * different getters.
     */
    private List<Homeworks> homeworks;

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

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public List<Homeworks> getHomeworks() {
        return homeworks;
    }

    public void setHomeworks(List<Homeworks> homeworks) {
        this.homeworks = homeworks;
    }

    /**
     * One homework of the record. type is the homework type as text ("0" to "14", "1000" for
     * video); data is the state or score shown on the badge ("未完成", "待公布", "待批阅", "不及格", "及格", "完成"
     * or a number).
     */
    public class Homeworks {
        private String hid;
        private String title;
        private String enddate;
        private String roomid;
        private String sid;
        /**
         * Stored as text, so values such as "1000" or "0" to "14" are matched as strings. Any
         * range test first needs a numeric parse.
         */
        private String type;
        /**
         * A badge may hold either a state word or a numeric score, so a reader has to test whether
         * the text parses as a number before treating it as a score.
         */
        private String data;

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

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
