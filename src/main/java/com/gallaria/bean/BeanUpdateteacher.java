package com.gallaria.bean;

/**
 * The answer to a change of the user's bindings (a=updateteacher, UpdateExamBinder); result is the
 * text "true" on success. After a=updateteacher it also gives the bound version, book and unit.
 */
public class BeanUpdateteacher {
    private String result;
    private String msg;
    private String aid;
    private String bid;
    private String bname;
    private String cid;
    private String cname;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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
}
