package com.gallaria.bean;

import java.util.List;

/**
 * One word of a read-along sentence, built on the device from the text and from the evaluation
 * result: begin and end are in seconds, score is the word score as text, subwords are its scored
 * sounds.
 */
public class BeanTextword {
    private String text;
    private double begin;
    private double end;
    private String score;
    private List<BeanResult.Subwords> subwords;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getBegin() {
        return begin;
    }

    public void setBegin(double begin) {
        this.begin = begin;
    }

    public double getEnd() {
        return end;
    }

    public void setEnd(double end) {
        this.end = end;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<BeanResult.Subwords> getSubwords() {
        return subwords;
    }

    public void setSubwords(List<BeanResult.Subwords> subwords) {
        this.subwords = subwords;
    }
}
