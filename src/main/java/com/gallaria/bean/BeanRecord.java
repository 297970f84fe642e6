/*
 * Carries one page of published homework as a two-level list: days, each holding its per-class
 * entries. The page also has a page count and the usual result and message. Each Rooms entry joins
 * a homework id to a class id with that class's completion counts. Display code walks the days
 * first, then each day's rooms.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * One page of the homework a teacher has published, grouped by day (Days), each with the homework
 * per class (Rooms).
 */
public class BeanRecord {
    private boolean result;
    private String msg;
    /**
     * pagecount is 0 when never set, which reads as no pages at all.
     */
    private int pagecount;
    /**
     * Null until setData is called; handle both null and an empty list.
     */
    private List<Days> data;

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

    public List<Days> getData() {
        return data;
    }

    public void setData(List<Days> data) {
        this.data = data;
    }

    /**
     * One day.
     */
    public class Days {
        /**
         * day and week are kept exactly as received; no date parsing happens here.
         */
        private String day;
        private String week;
        private List<Rooms> rooms;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public List<Rooms> getRooms() {
            return rooms;
        }

        public void setRooms(List<Rooms> rooms) {
            this.rooms = rooms;
        }
    }

    /**
     * One homework in one class; complete of total students have finished it.
     */
    public class Rooms {
        private String hid;
        private String roomid;
        private String classname;
        private String title;
        private String cname;
        /**
         * type and status are int codes that read 0 when never set, the same as a real code of 0.
         */
        private int type;
        private int status;
        /**
         * complete is not checked against total. For example, complete 18 and total 30 give 60%
         * done with 12 outstanding. A total of 0 must be caught before dividing, since integer
         * division by zero throws ArithmeticException.
         */
        private int complete;
        private int total;

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
