/*
 * Holds a reduced tree using the same field names as BeanJiangsu for ids, types and each
 * question's student answer, score and remark, with no text, voice or timing data. Like the other
 * beans, it only stores and returns values.
 */
package com.gallaria.bean;

import java.util.List;

public class BeanJiangsuAs {
    private int tmid;
    private int tmtype;
    /**
     * Null until set; stored and returned by reference.
     */
    private List<Sublist> sublist;

    public int getTmid() {
        return tmid;
    }

    public void setTmid(int tmid) {
        this.tmid = tmid;
    }

    public int getTmtype() {
        return tmtype;
    }

    public void setTmtype(int tmtype) {
        this.tmtype = tmtype;
    }

    public List<Sublist> getSublist() {
        return sublist;
    }

    public void setSublist(List<Sublist> sublist) {
        this.sublist = sublist;
    }

    /**
     * Inner class, so each Sublist needs an enclosing BeanJiangsuAs and is created as outer.new
     * Sublist().
     */
    public class Sublist {
        private int subid;
        private int subtype;
        private List<Questionlist> questionlist;

        public int getSubid() {
            return subid;
        }

        public void setSubid(int subid) {
            this.subid = subid;
        }

        public int getSubtype() {
            return subtype;
        }

        public void setSubtype(int subtype) {
            this.subtype = subtype;
        }

        public List<Questionlist> getQuestionlist() {
            return questionlist;
        }

        public void setQuestionlist(List<Questionlist> questionlist) {
            this.questionlist = questionlist;
        }
    }

    /**
     * Static nested class, unlike Sublist, so a Questionlist can be created with new
     * BeanJiangsuAs.Questionlist() without any outer instance.
     */
    public static class Questionlist {
        private String stuanswer;
        private String stuscore;
        private String remark;

        public String getStuanswer() {
            return stuanswer;
        }

        public void setStuanswer(String stuanswer) {
            this.stuanswer = stuanswer;
        }

        public String getStuscore() {
            return stuscore;
        }

        public void setStuscore(String stuscore) {
            this.stuscore = stuscore;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
