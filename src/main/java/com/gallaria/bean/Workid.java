/*
 * Holds one homework work item as a plain Serializable bean. Every private field is read and
 * written only through its matching getter and setter, with no checks or conversions. An unset
 * field keeps Java's default: 0 for the ints, null for the Strings and false for choose.
 */
package com.gallaria.bean;

import java.io.Serializable;

/**
 * One work item of a homework task: a word, text, paper, video or special item, with its expected
 * time in seconds. done is "1" once the student has finished it; choose marks it on the teacher's
 * pick lists.
 */
public class Workid implements Serializable {
    /**
     * A primitive int, so an item whose id was never set reads as 0 rather than null.
     */
    private int id;
    private String name;
    private String title;
    private String content;
    private String picture;
    private String intro;
    private String video;
    /**
     * A primitive int, so an unset time reads as 0.
     */
    private int timeLong;
    /**
     * Kept as a plain int, alongside the typename text; nothing in this class relates the two
     * values.
     */
    private int readtype;
    private String typename;
    private String sid;
    /**
     * done is a String, not a boolean. Test it with "1".equals(done), which also copes with the
     * null it holds until set; done == "1" would only compare references.
     */
    private String done;
    /**
     * Kept as text, so any count must be parsed from it, and it may be null.
     */
    private String sjtmcount;
    /**
     * Starts false, so a newly built item counts as unpicked until setChoose(true) is called.
     */
    private boolean choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(int timeLong) {
        this.timeLong = timeLong;
    }

    public int getReadtype() {
        return readtype;
    }

    public void setReadtype(int readtype) {
        this.readtype = readtype;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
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

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
