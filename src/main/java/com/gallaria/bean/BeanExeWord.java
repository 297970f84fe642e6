/*
 * Holds a practice-list reply: a success flag, a message and a list of Data units. Each unit
 * carries ids, display text, a type code, an image reference and a view count. The fields are
 * plain, with getters and setters; nothing is checked or derived, so every value is exactly what
 * was set.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Practice units of a book or category (okpractice): words, texts, videos, special or mock items.
 * The flag is read through isResule(). Data entries are passed whole as an Intent extra.
 */
public class BeanExeWord implements Serializable {
    private boolean resule;
    private String msg;
    /**
     * Stays null until setData is called, so a reply without entries must be null-checked before
     * iterating.
     */
    private List<Data> data;

    public boolean isResule() {
        return resule;
    }

    public void setResule(boolean resule) {
        this.resule = resule;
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
     * One practice unit; lookcount is how many have watched it.
     */
    public class Data implements Serializable {
        /**
         * Data is a non-static inner class, so each instance keeps a hidden reference to its
         * enclosing BeanExeWord. Serializing one Data, as for an Intent extra, therefore also
         * writes that outer object and its whole list.
         */
        private String id;
        private String name;
        private String title;
        /**
         * Whole-number type code; it reads 0 when never set, the same as a real code of 0.
         */
        private int type;
        private String bid;
        private String table;
        private String photo;
        private int lookcount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getTable() {
            return table;
        }

        public void setTable(String table) {
            this.table = table;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getLookcount() {
            return lookcount;
        }

        public void setLookcount(int lookcount) {
            this.lookcount = lookcount;
        }
    }
}
