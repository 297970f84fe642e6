package com.gallaria.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One task of a homework: its type (0 words, 1 text, 9 unit test, 10 listening, -1 or 1000 video,
 * 2-8 and 11-14 special items), the book and chapter it comes from and its work items (Workid).
 * A paper row of a unit or listening homework also carries its paper's id, done flag and counts.
 * The item list starts empty.
 */
public class Homework implements Serializable {
    private int type;
    private int id;
    private String bid;
    private String bname;
    private String cid;
    private String cname;
    private String provinceid;
    private String sectionid;
    private String typename;
    private int readtype;
    private String sid;
    private String done;
    private String sjtmcount;
    private List<Workid> workid = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getReadtype() {
        return readtype;
    }

    public void setReadtype(int readtype) {
        this.readtype = readtype;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getSjtmcount() {
        return sjtmcount;
    }

    public void setSjtmcount(String sjtmcount) {
        this.sjtmcount = sjtmcount;
    }

    public List<Workid> getWorkid() {
        return workid;
    }

    public void setWorkid(List<Workid> workid) {
        this.workid = workid;
    }
}
