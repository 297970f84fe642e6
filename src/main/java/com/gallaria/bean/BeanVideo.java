/*
 * Holds one page of videos: a result flag, a message, the number of pages and the videos of this
 * page, each a Courselist with id, name, picture, length, intro and video. Both types are
 * Serializable, and because Courselist is an inner class, writing one out also writes its
 * enclosing BeanVideo.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the sync-class videos of a unit (GetSTCourseList).
 */
public class BeanVideo implements Serializable {
    private boolean result;
    private String msg;
    /**
     * An int that is 0 when never set, which a caller cannot tell apart from an answer with no
     * pages.
     */
    private int pagecount;
    private List<Courselist> courselist;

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

    public List<Courselist> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<Courselist> courselist) {
        this.courselist = courselist;
    }

    /**
     * One video; timelong is its length in seconds. choose is screen state only: whether it is
     * picked for the homework.
     */
    public class Courselist implements Serializable {
        /**
         * Unlike the text ids of the other beans, this id is an int, so it defaults to 0 and needs
         * no parsing.
         */
        private int id;
        private String name;
        private String picture;
        /**
         * Whole seconds: 125 is 2 minutes 5 seconds, since 125 / 60 = 2 and 125 % 60 = 5.
         */
        private int timelong;
        private String intro;
        private String video;
        private boolean choose;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getTimelong() {
            return timelong;
        }

        public void setTimelong(int timelong) {
            this.timelong = timelong;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
