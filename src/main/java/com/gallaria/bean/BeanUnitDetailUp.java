/*
 * Holds an sjid and a list of Stlist entries, each with an stid and a list of Tmlist entries
 * carrying only an id, type, status, student score, submit flag and student answers. These fields
 * are a subset of the ones in BeanUnitDetail's matching types, but the nested types here are
 * separate classes, so data has to be copied field by field between the two shapes. Accessors only
 * store and return values.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

public class BeanUnitDetailUp implements Serializable{

    private String sjid;
    /**
     * Null until set, and kept by reference rather than copied.
     */
    private List<Stlist> stlist;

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

    /**
     * Non-static and Serializable, so serializing a Stlist also writes the BeanUnitDetailUp it
     * belongs to.
     */
    public class Stlist implements Serializable{
        private String stid;
        private List<Tmlist> tmlist;

        public List<Tmlist> getTmlist() {
            return tmlist;
        }

        public void setTmlist(List<Tmlist> tmlist) {
            this.tmlist = tmlist;
        }

        public String getStid() {
            return stid;
        }

        public void setStid(String stid) {
            this.stid = stid;
        }
    }

    /**
     * Same non-static inner class form as Stlist. It has no content, answer-key or option fields,
     * only the student-side values listed below.
     */
    public class Tmlist implements Serializable{
        private String tmid;
        private String tmtype;
        /**
         * An int defaulting to 0, like tmstatus in BeanUnitDetail.Tmlist, so the value can be
         * copied across directly.
         */
        private int tmstatus;
        private String stutmscore;
        private boolean issubmit;
        private List<String> stuanswers;

        /**
         * Spelled issubmit, matching BeanUnitDetail.Tmlist, so the same accessor names work on
         * both shapes.
         */
        public boolean issubmit() {
            return issubmit;
        }

        public void setIssubmit(boolean issubmit) {
            this.issubmit = issubmit;
        }

        public List<String> getStuanswers() {
            return stuanswers;
        }

        public void setStuanswers(List<String> stuanswers) {
            this.stuanswers = stuanswers;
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

        public String getStutmscore() {
            return stutmscore;
        }

        public void setStutmscore(String stutmscore) {
            this.stutmscore = stutmscore;
        }

        public int getTmstatus() {
            return tmstatus;
        }

        public void setTmstatus(int tmstatus) {
            this.tmstatus = tmstatus;
        }
    }
}
