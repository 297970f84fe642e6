/*
 * Wraps an exam record: identifiers, title, a result flag and float score totals, plus a list of
 * BeanJiangsu entries. It only stores and returns values, and it is Serializable so the list can
 * travel with it.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

public class BeanJiangsuExam implements Serializable {
    private String title;                       //标题
    private boolean result;                     //是考试结果状态
    private int etid;
    private int id;                             //id
    /**
     * Null until set; returned by reference.
     */
    private List<BeanJiangsu> data;             //数据
    private int examid;
    /**
     * score and totalscore are floats, unlike the int tmscore and String stutmscore inside each
     * BeanJiangsu, and nothing here sums those into these totals.
     */
    private float score;
    private float totalscore;
    private String msg;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getTotalscore() {
        return totalscore;
    }

    public void setTotalscore(float totalscore) {
        this.totalscore = totalscore;
    }

    public int getExamid() {
        return examid;
    }

    public void setExamid(int examid) {
        this.examid = examid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getEtid() {
        return etid;
    }

    public void setEtid(int etid) {
        this.etid = etid;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<BeanJiangsu> getData() {
        return data;
    }

    public void setData(List<BeanJiangsu> data) {
        this.data = data;
    }
}
