/*
 * Holds a three-level tree of plain values: a report with a title, an id, a result flag and a list
 * of Data entries. Each Data carries text, picture and voice strings, int timings, display flags
 * and a list of Questions, and each Questions carries a list of References. Every member is a
 * private field with a getter and setter that only store and return it, with no checks or derived
 * values, so whatever is set comes back unchanged, null included. The nested types are non-static
 * inner classes, so each instance must be created through an enclosing BeanReport, as in
 * report.new Data().
 */
package com.gallaria.bean;

import java.util.List;

public class BeanReport {
    private String title;
    private String id;
    /**
     * Null until setData is called. The getter hands back the stored list itself rather than a
     * copy, so adding or removing entries through it changes this report.
     */
    private List<Data> data;
    /**
     * A primitive boolean, so a report whose setter is never called reads as false.
     */
    private boolean result;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Being a non-static inner class, each Data holds a hidden reference to the BeanReport it was
     * created from and cannot be built without one.
     */
    public class Data {
        private String id;
        private String title;
        private String desvoice;
        /**
         * The int timing fields below default to 0 when never set, so a missing value cannot be
         * told apart from a real zero.
         */
        private int preparetime;
        private int answertimelong;
        private int readtimelong;
        private int type;
        private String infotext;
        private String picture;
        private String picture1;
        private String picture2;
        private String tipstartvoice;
        private int tipstarttimelong;
        private String tipendvoice;
        private int tipendtimelong;
        /**
         * Only progress and the three flags below have explicit start values, so a fresh Data
         * reads as progress 0, not playing, with hind and hindAnalysis both true until the setters
         * change them.
         */
        private int progress = 0;
        private boolean play = false;
        /**
         * Starts true, unlike the hind field in Questions, which has no initializer and so starts
         * false.
         */
        private boolean hind = true;
        private boolean hindAnalysis = true;
        private String article;
        private String articlevoice;
        private int destimelong;
        private int arttimelong;
        /**
         * Null until setQuestions is called, and stored by reference, so changes to the caller's
         * list show through getQuestions.
         */
        private List<Questions> questions;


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

        public String getTipstartvoice() {
            return tipstartvoice;
        }

        public void setTipstartvoice(String tipstartvoice) {
            this.tipstartvoice = tipstartvoice;
        }

        public int getTipstarttimelong() {
            return tipstarttimelong;
        }

        public void setTipstarttimelong(int tipstarttimelong) {
            this.tipstarttimelong = tipstarttimelong;
        }

        public String getTipendvoice() {
            return tipendvoice;
        }

        public void setTipendvoice(String tipendvoice) {
            this.tipendvoice = tipendvoice;
        }

        public int getTipendtimelong() {
            return tipendtimelong;
        }

        public void setTipendtimelong(int tipendtimelong) {
            this.tipendtimelong = tipendtimelong;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }

        public boolean isHind() {
            return hind;
        }

        public void setHind(boolean hind) {
            this.hind = hind;
        }

        public boolean isHindAnalysis() {
            return hindAnalysis;
        }

        public void setHindAnalysis(boolean hindAnalysis) {
            this.hindAnalysis = hindAnalysis;
        }

        public String getArticle() {
            return article;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public int getPreparetime() {
            return preparetime;
        }

        public void setPreparetime(int preparetime) {
            this.preparetime = preparetime;
        }

        public String getArticlevoice() {
            return articlevoice;
        }

        public void setArticlevoice(String articlevoice) {
            this.articlevoice = articlevoice;
        }

        public int getDestimelong() {
            return destimelong;
        }

        public void setDestimelong(int destimelong) {
            this.destimelong = destimelong;
        }

        public int getArttimelong() {
            return arttimelong;
        }

        public void setArttimelong(int arttimelong) {
            this.arttimelong = arttimelong;
        }

        public String getInfotext() {
            return infotext;
        }

        public void setInfotext(String infotext) {
            this.infotext = infotext;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public List<Questions> getQuestions() {
            return questions;
        }

        public void setQuestions(List<Questions> questions) {
            this.questions = questions;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesvoice() {
            return desvoice;
        }

        public void setDesvoice(String desvoice) {
            this.desvoice = desvoice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getAnswertimelong() {
            return answertimelong;
        }

        public void setAnswertimelong(int answertimelong) {
            this.answertimelong = answertimelong;
        }

        public int getReadtimelong() {
            return readtimelong;
        }

        public void setReadtimelong(int readtimelong) {
            this.readtimelong = readtimelong;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Non-static inner class like Data. Nothing here links a Questions entry back to the Data
     * whose list contains it; only the list holds that tie.
     */
    public class Questions {
        private String question;
        private String analysisword;
        private String quevoice;
        private String analysisvideo;
        /**
         * Held as a String, while the duration fields in Data are ints, so a caller needing a
         * number must parse it and handle text that is not numeric.
         */
        private String qvtimelong;
        private String checkanswer;
        /**
         * No initializer, so it defaults to false, the opposite of Data.hind.
         */
        private boolean hind;
        /**
         * Null until set, and returned as the same list object that was passed in.
         */
        private List<References> references;

        public String getCheckanswer() {
            return checkanswer;
        }

        public void setCheckanswer(String checkanswer) {
            this.checkanswer = checkanswer;
        }

        public boolean isHind() {
            return hind;
        }

        public void setHind(boolean hind) {
            this.hind = hind;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnalysisword() {
            return analysisword;
        }

        public void setAnalysisword(String analysisword) {
            this.analysisword = analysisword;
        }

        public String getQuevoice() {
            return quevoice;
        }

        public void setQuevoice(String quevoice) {
            this.quevoice = quevoice;
        }

        public String getAnalysisvideo() {
            return analysisvideo;
        }

        public void setAnalysisvideo(String analysisvideo) {
            this.analysisvideo = analysisvideo;
        }

        public List<References> getReferences() {
            return references;
        }

        public void setReferences(List<References> references) {
            this.references = references;
        }

        public String getQvtimelong() {
            return qvtimelong;
        }

        public void setQvtimelong(String qvtimelong) {
            this.qvtimelong = qvtimelong;
        }
    }

    /**
     * Two plain string fields. It is a separate type from BeanReportDel.References even though the
     * fields match, so values cannot be assigned across the two; copying means reading and setting
     * each field.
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
