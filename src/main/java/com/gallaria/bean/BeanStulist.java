package com.gallaria.bean;

import java.io.Serializable;

/**
 * One student's answer to a Jiangsu item as the teacher sees it: the answer (a choice letter,
 * comma-separated choices or a recording URL) and its score. play is screen state only: whether the
 * recording is playing.
 */
public class BeanStulist implements Serializable {
    private int userid;
    private String username;
    private String realname;
    private float score;
    private String answer;
    private boolean play;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
