/*
 * Holds the teacher-index answer as plain fields. Each setter stores its value unchanged and each
 * getter returns it, with no check or conversion, so the ids stay text and only the two counts are
 * numbers.
 */
package com.gallaria.bean;

/**
 * The user's bound textbook and exam settings (a=teacherindex): version aid (null when none is
 * bound), book bid, unit cid, their names, the exam province and school section, and the teacher's
 * class and homework counts.
 */
public class BeanThLeft {
    /**
     * Stays null until set, which the class comment takes to mean no version is bound; the getter
     * hands that null back as is.
     */
    private String aid;
    private String bid;
    private String bname;
    private String cid;
    private String cname;
    /**
     * Province and section each come as an id and name pair set by separate setters, and nothing
     * here keeps an id and its name in step.
     */
    private String provinceid;
    private String provincename;
    private String sectionid;
    private String sectionname;
    /**
     * Both counts are int, so a count missing from the answer reads as 0 and cannot be told apart
     * from a real zero.
     */
    private int roomcount;
    private int homecount;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public int getRoomcount() {
        return roomcount;
    }

    public void setRoomcount(int roomcount) {
        this.roomcount = roomcount;
    }

    public int getHomecount() {
        return homecount;
    }

    public void setHomecount(int homecount) {
        this.homecount = homecount;
    }
}
