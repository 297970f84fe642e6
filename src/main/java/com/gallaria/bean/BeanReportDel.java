/*
 * Holds one flat record of strings: a question, its analysis text and video, question and student
 * voices, a score, an article with its voice, two pictures, info picture and text, a title and a
 * time length, plus a result flag and a list of References. The accessors only store and return
 * values, with no checks, and every field starts null or false until its setter runs. References
 * is a non-static inner class, so each entry must be created through an enclosing BeanReportDel.
 */
package com.gallaria.bean;

import java.util.List;

public class BeanReportDel {
    private String question;
    private String analysisword;
    private String analysisvideo;
    private String quevoice;
    private String stuvoice;
    /**
     * Kept as a String, so a caller doing arithmetic or comparison must parse it first and decide
     * what to do with empty or non-numeric text.
     */
    private String score;
    private String article;
    private String picture1;
    private String picture2;
    private String articlevoice;
    private String infopic;
    private String infotext;
    private String title;
    /**
     * Primitive boolean, so it reads false unless setResult(true) has been called.
     */
    private boolean result;
    /**
     * A String, unlike the int timing fields in BeanReport.Data; converting between the two shapes
     * needs explicit parsing or formatting.
     */
    private String timelong;
    /**
     * Null until set; the setter keeps the caller's list object rather than copying it.
     */
    private List<References> references;

    public String getPicture1() {
        return picture1;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public String getPicture2() {
        return picture2;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public String getInfotext() {
        return infotext;
    }

    public void setInfotext(String infotext) {
        this.infotext = infotext;
    }

    public String getInfopic() {
        return infopic;
    }

    public void setInfopic(String infopic) {
        this.infopic = infopic;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuevoice() {
        return quevoice;
    }

    public void setQuevoice(String quevoice) {
        this.quevoice = quevoice;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getStuvoice() {
        return stuvoice;
    }

    public void setStuvoice(String stuvoice) {
        this.stuvoice = stuvoice;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    public List<References> getReferences() {
        return references;
    }

    public void setReferences(List<References> references) {
        this.references = references;
    }

    public String getAnalysisword() {
        return analysisword;
    }

    public void setAnalysisword(String analysisword) {
        this.analysisword = analysisword;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getArticlevoice() {
        return articlevoice;
    }

    public void setArticlevoice(String articlevoice) {
        this.articlevoice = articlevoice;
    }

    public String getAnalysisvideo() {
        return analysisvideo;
    }

    public void setAnalysisvideo(String analysisvideo) {
        this.analysisvideo = analysisvideo;
    }

    /**
     * Same two fields as BeanReport.References but a distinct type, so lists of one cannot be
     * assigned to the other. As a non-static inner class, each instance carries a reference to its
     * enclosing BeanReportDel.
     */
    public class References {
        private String referanswer;
        private String refervoice;

        public String getRefervoice() {
            return refervoice;
        }

        public void setRefervoice(String refervoice) {
            this.refervoice = refervoice;
        }

        public String getReferanswer() {
            return referanswer;
        }

        public void setReferanswer(String referanswer) {
            this.referanswer = referanswer;
        }
    }
}
