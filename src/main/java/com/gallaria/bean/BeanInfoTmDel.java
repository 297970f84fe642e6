/*
 * Plain holder for one item's detail: question with quevoice, stuvoice and score, article with
 * articlevoice, analysisword, analysisvideo, title and timelong. It also holds a list of
 * References, each pairing a referanswer with a refervoice. The status fields result and msg sit
 * beside the content, so one object carries both. Fields are declared among the accessors in no
 * fixed order, and every getter returns the stored value unchanged.
 */
package com.gallaria.bean;

import java.util.List;

public class BeanInfoTmDel {

    private String question;
    private String quevoice;
    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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


    /**
     * A String, unlike the float scores in BeanCheckunitlisten, so numeric use needs parsing, and
     * a null or non-numeric value must be handled by the caller.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    private String score;
    private String stuvoice;

    public String getStuvoice() {
        return stuvoice;
    }

    public void setStuvoice(String stuvoice) {
        this.stuvoice = stuvoice;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg;
    private String title;
    /**
     * Primitive, so false when unset; every other field here is an object and is null when unset.
     */
    private boolean result;
    /**
     * Stored as a String; no duration is parsed here.
     */
    private String timelong;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<References> getReferences() {
        return references;
    }

    public void setReferences(List<References> references) {
        this.references = references;
    }

    private List<References> references;


    /**
     * Non-static inner class that needs an enclosing BeanInfoTmDel to be constructed, and like its
     * outer class it does not implement Serializable.
     */
    public class References {

        private String referanswer;

        public String getRefervoice() {
            return refervoice;
        }

        public void setRefervoice(String refervoice) {
            this.refervoice = refervoice;
        }

        private String refervoice;

        public String getReferanswer() {
            return referanswer;
        }

        public void setReferanswer(String referanswer) {
            this.referanswer = referanswer;
        }
    }

    /**
     * Declared after the inner class; declaration order has no effect on the accessors below.
     */
    private String analysisword;
    private String article;
    private String articlevoice;
    private String analysisvideo;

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
}
