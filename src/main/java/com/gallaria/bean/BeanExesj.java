/*
 * Holds one page of results: the paging ints pageindex, pagecount and pagesurplus, a result flag
 * and msg, and a list of Practicelist items. Each item has a practiceid, practicename, number and
 * isdone flag. Unlike BeanCheckunitlisten, neither this class nor its inner class implements
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package com.gallaria.bean;

import java.util.List;

public class BeanExesj {

    /**
     * The paging counters default to 0; no relation between them is computed or checked here.
     */
    private int pagecount;
    private int pagesurplus;
    private int pageindex;



    private String msg;

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getPagesurplus() {
        return pagesurplus;
    }

    public void setPagesurplus(int pagesurplus) {
        this.pagesurplus = pagesurplus;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Practicelist> getPracticelist() {
        return practicelist;
    }

    public void setPracticelist(List<Practicelist> practicelist) {
        this.practicelist = practicelist;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Declared after the accessors that use them; field order has no effect on the methods.
     */
    private java.util.List<Practicelist> practicelist;
    private boolean result;

    /**
     * Non-static inner class, so each item needs an enclosing BeanExesj to be constructed.
     */
    public class Practicelist
    {
        private boolean isdone;
        private int practiceid;
        private String practicename;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        /**
         * number is separate from practiceid; neither is derived from the other.
         */
        private int number;
        public boolean isdone() {
            return isdone;
        }

        public void setIsdone(boolean isdone) {
            this.isdone = isdone;
        }

        public int getPracticeid() {
            return practiceid;
        }

        public void setPracticeid(int practiceid) {
            this.practiceid = practiceid;
        }

        public String getPracticename() {
            return practicename;
        }

        public void setPracticename(String practicename) {
            this.practicename = practicename;
        }

    }
}
