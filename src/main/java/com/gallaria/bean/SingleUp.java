/*
 * Carries one answer record that is filled in a single constructor call: three String identifiers,
 * a String score, an int status and a list of answer strings. Setters allow any value to be
 * replaced later.
 */
package com.gallaria.bean;

import java.util.List;

public class SingleUp {
  private String sjid;
  private String stid;
  private String tmid;
  private String stutmscore;
  private int tmstatus;
  private  List<String> stuanswers;

    /**
     * Parameter order differs from field order: tmstatus (int) comes before stutmscore (String).
     * So new SingleUp(a, b, c, 1, "5", list) stores 1 as tmstatus and "5" as stutmscore. The list
     * is kept as passed, not copied.
     */
    public SingleUp( String sjid, String stid, String tmid,int tmstatus, String stutmscore, List<String> stuanswers) {
        this.sjid = sjid;
        this.stid = stid;
        this.tmid = tmid;
        this.stutmscore = stutmscore;
        this.tmstatus = tmstatus;
        this.stuanswers = stuanswers;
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

    public List<String> getStuanswers() {
        return stuanswers;
    }

    public void setStuanswers(List<String> stuanswers) {
        this.stuanswers = stuanswers;
    }

    public String getSjid() {
        return sjid;
    }

    public void setSjid(String sjid) {
        this.sjid = sjid;
    }

    public String getStid() {
        return stid;
    }

    public void setStid(String stid) {
        this.stid = stid;
    }

    public String getTmid() {
        return tmid;
    }

    public void setTmid(String tmid) {
        this.tmid = tmid;
    }
}
