/*
 * Holds a top record with an sjid, review, public and result flags, two score fields, a message, a
 * comment and a list of Stlist entries. Each Stlist has an id, name, introduction and a list of
 * Tmlist entries, and each Tmlist carries content, media, answers, options, choice flags, scores
 * and status. The outer class and both nested types implement Serializable; because the nested
 * types are non-static inner classes, serializing a Stlist or Tmlist also writes the
 * BeanUnitDetail it was created from. Accessors only store and return values, with no validation
 * or computed fields.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

public class BeanUnitDetail implements Serializable{
    private String title;
    private String sjid;
    private boolean sjisreview;
    private boolean ispublic;
    /**
     * stuscore is a String while score below is an int defaulting to 0. They are set separately
     * and nothing here converts one into the other.
     */
    private String stuscore;
    private int score;
    /**
     * One String rather than a list; nothing in this class splits or parses it.
     */
    private String wrongids;
    private boolean result;
    private String msg;
    private String comment;
    /**
     * Null until setStlist is called, and returned as the same list object, so edits through the
     * getter change this record.
     */
    private List<Stlist> stlist;

    /**
     * The reader is spelled ispublic, not isIspublic, so code that finds the flag by accessor name
     * must use this exact spelling to pair it with setIspublic.
     */
    public boolean ispublic() {
        return ispublic;
    }

    public void setIspublic(boolean ispublic) {
        this.ispublic = ispublic;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getWrongids() {
        return wrongids;
    }

    public void setWrongids(String wrongids) {
        this.wrongids = wrongids;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isSjisreview() {
        return sjisreview;
    }

    public void setSjisreview(boolean sjisreview) {
        this.sjisreview = sjisreview;
    }

    public String getStuscore() {
        return stuscore;
    }

    public void setStuscore(String stuscore) {
        this.stuscore = stuscore;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    /**
     * Non-static inner class, so each instance keeps a reference to its BeanUnitDetail, and that
     * outer object is written along with it during serialization.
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
     * Non-static and Serializable like Stlist. Its String, List and int fields start null or 0
     * until set, and no method fills them from one another.
     */
    public class Tmlist implements Serializable{
        private String tmid;
        /**
         * An int defaulting to 0. It is stored as given with no range check.
         */
        private  int tmstatus;
        private String tmtype;
        private String tmarticle;
        /**
         * Primitive flags default to false. The reader for this one is issubmit() rather than
         * isIssubmit().
         */
        private boolean issubmit;
        private boolean tmisreview;
        private String stutmscore;
        private String tmvoice;
        private String tmcontent;
        private String tmanalysisword;
        private String tmanalysisvideo;
        /**
         * tmscore and stutmscore are both Strings and set separately; nothing here compares or
         * totals them.
         */
        private String tmscore;
        private String annotation;
        /**
         * These four lists are independent: nothing here keeps choose the same length as options,
         * or stuanswers the same length as tmanswers, so code that walks them in step must check
         * each size itself.
         */
        private List<String> tmanswers;
        private List<String> stuanswers;
        private List<String> options;
        private List<Boolean> choose;
        /**
         * Set only through setPosition. Nothing here derives it from where the item sits in its
         * Stlist's tmlist, so it can drift if the list is reordered.
         */
        private int position;

        public String getAnnotation() {
            return annotation;
        }

        public void setAnnotation(String annotation) {
            this.annotation = annotation;
        }

        public int getTmstatus() {
            return tmstatus;
        }

        public void setTmstatus(int tmstatus) {
            this.tmstatus = tmstatus;
        }

        public boolean isTmisreview() {
            return tmisreview;
        }

        public void setTmisreview(boolean tmisreview) {
            this.tmisreview = tmisreview;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getStutmscore() {
            return stutmscore;
        }

        public void setStutmscore(String stutmscore) {
            this.stutmscore = stutmscore;
        }

        /**
         * Named issubmit rather than isIssubmit, so name-based mapping must match this exact
         * spelling.
         */
        public boolean issubmit() {
            return issubmit;
        }

        public void setIssubmit(boolean issubmit) {
            this.issubmit = issubmit;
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

        public List<Boolean> getChoose() {
            return choose;
        }

        public void setChoose(List<Boolean> choose) {
            this.choose = choose;
        }

        public List<String> getStuanswers() {
            return stuanswers;
        }

        public void setStuanswers(List<String> stuanswers) {
            this.stuanswers = stuanswers;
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

        public String getTmscore() {
            return tmscore;
        }

        public void setTmscore(String tmscore) {
            this.tmscore = tmscore;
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
