/*
 * Holds the login answer as 24 plain fields, each set and read unchanged through its own setter
 * and getter. No field is parsed, checked or derived from another, so whoever reads the text codes
 * must compare them as text.
 */
package com.gallaria.bean;

/**
 * The login answer (a=applogin). success is the text "True" when the login worked, usertype is "2"
 * for a student and "3" for a teacher; all values are text except isvip.
 */
public class BeanUser {
    /**
     * Compared as text, so the capital T matters: "True" marks success, and "true" is a different
     * string.
     */
    private String success;
    private String message;
    private String username;
    private String userface;
    /**
     * The token comes from the login answer and is stored as given; this class holds no expiry or
     * format for it.
     */
    private String apptoken;
    private String userid;
    /**
     * Text codes, not ints: "2" is a student and "3" a teacher, so a check needs equals("3")
     * rather than a numeric comparison.
     */
    private String usertype;
    private String realname;
    private String sex;
    private String roomid;
    private String roomname;
    private String school;
    private String mobile;
    /**
     * The only field that is not text: a boolean that is false when never set, so a missing value
     * reads as not a VIP.
     */
    private boolean isvip;
    /**
     * Kept as text even though it names a coefficient; any scaling of scores with it needs parsing
     * first, and a null value must be handled.
     */
    private String scorecoefficient;
    private String address;
    private String publishers;
    private String publisherslogo;
    /**
     * These use camel-case names, unlike the lower-case fields elsewhere in this class; section
     * and subject each come as an id and name pair set separately.
     */
    private String sectionId;
    private String sectionName;
    private String subjectId;
    private String subjectName;
    /**
     * The tip text and its picture are two separate fields, and nothing here requires both to be
     * set together.
     */
    private String tips;
    private String tipphoto;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public String getApptoken() {
        return apptoken;
    }

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The getter is named isvip() while the setter is setIsvip(), so code that looks up this
     * property by name must use these two names.
     */
    public boolean isvip() {
        return isvip;
    }

    public void setIsvip(boolean isvip) {
        this.isvip = isvip;
    }

    public String getScorecoefficient() {
        return scorecoefficient;
    }

    public void setScorecoefficient(String scorecoefficient) {
        this.scorecoefficient = scorecoefficient;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPublishers() {
        return publishers;
    }

    public void setPublishers(String publishers) {
        this.publishers = publishers;
    }

    public String getPublisherslogo() {
        return publisherslogo;
    }

    public void setPublisherslogo(String publisherslogo) {
        this.publisherslogo = publisherslogo;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTipphoto() {
        return tipphoto;
    }

    public void setTipphoto(String tipphoto) {
        this.tipphoto = tipphoto;
    }
}
