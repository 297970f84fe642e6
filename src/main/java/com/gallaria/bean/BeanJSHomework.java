/*
 * Bundles one homework's class results into flat fields plus two lists: questions as BeanJiangsu
 * and students as BeanStulist. All are exposed through plain getters and setters, with no derived
 * values.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * A Jiangsu homework's class results: title, end date, average against the full score, completed
 * and total student counts, the questions with their answers (BeanJiangsu) and the students.
 */
public class BeanJSHomework {
    private boolean result;
    private String msg;
    private String title;
    private String enddate;
    /**
     * average and score are both text, so showing a rate means parsing both with
     * Double.parseDouble, which throws on null or non-numeric text. For example, average "72" over
     * score "90" gives 0.8.
     */
    private String average;
    private String score;
    /**
     * completecount is not checked against totalcount. For example, 18 of 30 leaves 12 unfinished.
     * A total of 0 must be caught before dividing, since integer division by zero throws
     * ArithmeticException.
     */
    private int completecount;
    private int totalcount;
    /**
     * Both lists stay null until set, so null-check them before iterating.
     */
    private List<BeanJiangsu> subjectlist;
    private List<BeanStulist> stulist;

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

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getCompletecount() {
        return completecount;
    }

    public void setCompletecount(int completecount) {
        this.completecount = completecount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public List<BeanJiangsu> getSubjectlist() {
        return subjectlist;
    }

    public void setSubjectlist(List<BeanJiangsu> subjectlist) {
        this.subjectlist = subjectlist;
    }

    public List<BeanStulist> getStulist() {
        return stulist;
    }

    public void setStulist(List<BeanStulist> stulist) {
        this.stulist = stulist;
    }
}
