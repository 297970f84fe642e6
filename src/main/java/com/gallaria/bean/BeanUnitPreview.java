/*
 * Holds a result flag, a message and a list of Sjlist entries. Each Sjlist has an sjid, title,
 * count and its own list of Stlist entries, and each Stlist holds Tmlist entries with content,
 * media, answer keys and options but no student fields. All three nested types are Serializable
 * non-static inner classes, so each is created through, and serialized together with, its
 * enclosing BeanUnitPreview. Accessors only store and return values.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

public class BeanUnitPreview implements Serializable{
    /**
     * Null until set, so a caller reading it before setSjlist must handle null.
     */
    private List<Sjlist> sjlist;
    /**
     * Primitive boolean defaulting to false; msg stays null unless set.
     */
    private boolean result;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Sjlist> getSjlist() {
        return sjlist;
    }

    public void setSjlist(List<Sjlist> sjlist) {
        this.sjlist = sjlist;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Non-static inner class. It stores its own stlist, so a preview holds a list of these, each
     * with its own nested sections.
     */
    public class Sjlist implements Serializable{
        private String sjid;
        private String title;
        /**
         * Stored on its own and defaults to 0. Nothing here keeps it equal to stlist.size(), so
         * the two can disagree.
         */
        private int stcount;
        private List<Stlist> stlist;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStcount() {
            return stcount;
        }

        public void setStcount(int stcount) {
            this.stcount = stcount;
        }

        public String getSjid() {
            return sjid;
        }

        public void setSjid(String sjid) {
            this.sjid = sjid;
        }

        public List<Stlist> getStlist() {
            return stlist;
        }

        public void setStlist(List<Stlist> stlist) {
            this.stlist = stlist;
        }
    }

    /**
     * Same four fields as BeanUnitDetail.Stlist but a different type, so lists of one cannot be
     * assigned to the other.
     */
    public class Stlist implements Serializable{
        private String stid;
        private String stname;
        private String stintroduce;
        private List<Tmlist> tmlist;

        public List<Tmlist> getTmlist() {
            return tmlist;
        }

        public void setTmlist(List<Tmlist> tmlist) {
            this.tmlist = tmlist;
        }

        public String getStname() {
            return stname;
        }

        public void setStname(String stname) {
            this.stname = stname;
        }

        public String getStintroduce() {
            return stintroduce;
        }

        public void setStintroduce(String stintroduce) {
            this.stintroduce = stintroduce;
        }

        public String getStid() {
            return stid;
        }

        public void setStid(String stid) {
            this.stid = stid;
        }
    }

    /**
     * Carries the content and answer-key fields of BeanUnitDetail.Tmlist but none of its status,
     * submission, student-answer or position fields.
     */
    public class Tmlist implements Serializable{
        private String tmid;
        private String tmtype;
        private String tmarticle;
        private String tmscore;
        private String tmvoice;
        private String tmcontent;
        private String tmanalysisword;
        private String tmanalysisvideo;
        /**
         * Both lists are null until set, and nothing here ties their sizes to each other.
         */
        private List<String> tmanswers;
        private List<String> options;

        public String getTmscore() {
            return tmscore;
        }

        public void setTmscore(String tmscore) {
            this.tmscore = tmscore;
        }

        public String getTmvoice() {
            return tmvoice;
        }

        public void setTmvoice(String tmvoice) {
            this.tmvoice = tmvoice;
        }

        public String getTmcontent() {
            return tmcontent;
        }

        public void setTmcontent(String tmcontent) {
            this.tmcontent = tmcontent;
        }

        public String getTmanalysisword() {
            return tmanalysisword;
        }

        public void setTmanalysisword(String tmanalysisword) {
            this.tmanalysisword = tmanalysisword;
        }

        public List<String> getTmanswers() {
            return tmanswers;
        }

        public void setTmanswers(List<String> tmanswers) {
            this.tmanswers = tmanswers;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public String getTmanalysisvideo() {
            return tmanalysisvideo;
        }

        public void setTmanalysisvideo(String tmanalysisvideo) {
            this.tmanalysisvideo = tmanalysisvideo;
        }

        public String getTmid() {
            return tmid;
        }

        public void setTmid(String tmid) {
            this.tmid = tmid;
        }

        public String getTmtype() {
            return tmtype;
        }

        public void setTmtype(String tmtype) {
            this.tmtype = tmtype;
        }

        public String getTmarticle() {
            return tmarticle;
        }

        public void setTmarticle(String tmarticle) {
            this.tmarticle = tmarticle;
        }
    }
}
