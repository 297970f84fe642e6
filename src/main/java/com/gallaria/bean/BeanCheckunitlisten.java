/*
 * Serializable data holder for a nested result. The top level has result, msg, title, enddate and
 * a list of Sjlist. Each Sjlist has Stulist records and Subjectlist groups, each group has Tmlist
 * items, and each item has Stusubjectlist entries. Every field has a plain getter and setter, and
 * nothing is checked or derived. The nested types are non-static inner classes, so each needs an
 * enclosing BeanCheckunitlisten to be built and keeps a hidden reference to it. Java serialization
 * writes that enclosing object too, so the outer class must stay Serializable for the inner ones
 * to serialize.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

public class BeanCheckunitlisten implements Serializable {


    private String msg;
    /**
     * Null until set; getSjlist returns this same list, so a caller that edits it changes this
     * object.
     */
    private List<Sjlist> sjlist;
    private String title;
    /**
     * Primitive, so it reads false when unset and can never be null, unlike the String fields.
     */
    private boolean result;
    /**
     * Kept as a String; no date is parsed here.
     */
    private String enddate;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public  java.util.List<Sjlist> getSjlist() {
        return sjlist;
    }

    public void setSjlist(List<Sjlist> sjlist) {
        this.sjlist = sjlist;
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

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    /**
     * Inner class: it needs an enclosing BeanCheckunitlisten to be constructed and holds a
     * reference to it.
     */
    public class Sjlist implements Serializable {
        /**
         * The int fields default to 0 when unset; completecount and totalcount are independent,
         * and nothing keeps one at or below the other.
         */
        private int completecount;
        private int sjid;
        private int sjscore;
        private boolean sjisreview;
        private List<Stulist> stulist;
        private java.util.List<Subjectlist> subjectlist;
        private String title;
        private int totalcount;
        /**
         * A String here, while Tmlist's field of the same name is a float, so the two are read and
         * formatted differently.
         */
        private String stuaverage;



        public int getSjscore() {
            return sjscore;
        }

        public void setSjscore(int sjscore) {
            this.sjscore = sjscore;
        }

        public int getCompletecount() {
            return completecount;
        }

        public void setCompletecount(int completecount) {
            this.completecount = completecount;
        }

        public String getStuaverage() {
            return stuaverage;
        }

        public void setStuaverage(String stuaverage) {
            this.stuaverage = stuaverage;
        }

        public boolean isSjisreview() {
            return sjisreview;
        }

        public void setSjisreview(boolean sjisreview) {
            this.sjisreview = sjisreview;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalcount() {
            return totalcount;
        }

        public void setTotalcount(int totalcount) {
            this.totalcount = totalcount;
        }

        public int getSjid() {
            return sjid;
        }

        public void setSjid(int sjid) {
            this.sjid = sjid;
        }

        public List<Stulist> getStulist() {
            return stulist;
        }

        public void setStulist(List<Stulist> stulist) {
            this.stulist = stulist;
        }

        public java.util.List<Subjectlist> getSubjectlist() {
            return subjectlist;
        }

        public void setSubjectlist(java.util.List<Subjectlist> subjectlist) {
            this.subjectlist = subjectlist;
        }
    }

    /**
     * Carries its own sjid next to the Sjlist that lists it; the two values are never compared.
     */
    public class Stulist implements Serializable {
        private String realname;
        /**
         * score and scorerate are floats, while Tmlist.stuscorerate is an int, so combining them
         * needs a conversion.
         */
        private float score;
        private int sjid;
        private int userid;
        private String username;
        private boolean sjisreview;
        private float scorerate;
        public float getScorerate() {
            return scorerate;
        }

        public void setScorerate(float scorerate) {
            this.scorerate = scorerate;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public boolean isSjisreview() {
            return sjisreview;
        }

        public void setSjisreview(boolean sjisreview) {
            this.sjisreview = sjisreview;
        }

        public int getSjid() {
            return sjid;
        }

        public void setSjid(int sjid) {
            this.sjid = sjid;
        }
    }

    /**
     * Groups Tmlist items under one stid; sttype is a plain int with no allowed range enforced
     * here.
     */
    public class Subjectlist implements Serializable {
        private int stid;
        private String stintroduce;
        private String stname;
        private int sttype;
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

        public int getSttype() {
            return sttype;
        }

        public void setSttype(int sttype) {
            this.sttype = sttype;
        }

        public int getStid() {
            return stid;
        }

        public void setStid(int stid) {
            this.stid = stid;
        }
    }

    /**
     * options and tmanswers are separate string lists, and no link between them is kept here.
     */
    public class Tmlist implements Serializable {
        /**
         * Float and int fields default to 0 when unset, so an unset score cannot be told apart
         * from a score of zero.
         */
        private float tmscore;
        private float stuaverage;
        private List<String> options;
        private String tmanalysisvideo;
        private List<Stusubjectlist> stusubjectlist;
        private String tmarticle;
        private String tmanalysisword;
        private List<String> tmanswers;
        private String tmcontent;
        private int tmtype;
        private String tmvoice;
        /**
         * An int, unlike the float Stulist.scorerate.
         */
        private int stuscorerate;



        private int tmid;

        public float getTmscore() {
            return tmscore;
        }

        public void setTmscore(float tmscore) {
            this.tmscore = tmscore;
        }
        public List<String> getTmanswers() {
            return tmanswers;
        }

        public void setTmanswers(List<String> tmanswers) {
            this.tmanswers = tmanswers;
        }
        public String getTmvoice() {
            return tmvoice;
        }

        public void setTmvoice(String tmvoice) {
            this.tmvoice = tmvoice;
        }
        public int getTmtype() {
            return tmtype;
        }

        public void setTmtype(int tmtype) {
            this.tmtype = tmtype;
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
        public int getStuscorerate() {
            return stuscorerate;
        }

        public void setStuscorerate(int stuscorerate) {
            this.stuscorerate = stuscorerate;
        }

        public String getTmcontent() {
            return tmcontent;
        }

        public void setTmcontent(String tmcontent) {
            this.tmcontent = tmcontent;
        }

        public String getTmarticle() {
            return tmarticle;
        }

        public void setTmarticle(String tmarticle) {
            this.tmarticle = tmarticle;
        }

        public float getStuaverage() {
            return stuaverage;
        }

        public void setStuaverage(float stuaverage) {
            this.stuaverage = stuaverage;
        }

        public String getTmanalysisword() {
            return tmanalysisword;
        }

        public void setTmanalysisword(String tmanalysisword) {
            this.tmanalysisword = tmanalysisword;
        }

        public int getTmid() {
            return tmid;
        }

        public void setTmid(int tmid) {
            this.tmid = tmid;
        }

        public List<Stusubjectlist> getStusubjectlist() {
            return stusubjectlist;
        }

        public void setStusubjectlist(List<Stusubjectlist> stusubjectlist) {
            this.stusubjectlist = stusubjectlist;
        }
    }

    /**
     * Inner class holding one userid's entry under a Tmlist; stuanswers is a list, so one entry
     * can carry several strings.
     */
    public class Stusubjectlist implements Serializable {
        private String annotation;
        private int userid;
        private float stuscore;
        private String username;
        private String realname;
        private List<String> stuanswers;


        public String getAnnotation() {
            return annotation;
        }

        public void setAnnotation(String annotation) {
            this.annotation = annotation;
        }
        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
        public float getStuscore() {
            return stuscore;
        }

        public void setStuscore(float stuscore) {
            this.stuscore = stuscore;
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

        /**
         * Returns the stored list itself, or null if it was never set.
         */
        public List<String> getStuanswers() {
            return stuanswers;
        }

        public void setStuanswers(List<String> stuanswers) {
            this.stuanswers = stuanswers;
        }
    }
}
