/*
 * Carries a model-reading reply: a list of Data items. Each item holds the texts shown
 * (instructions, article, translation, answer skills), the audio and video references, the timing
 * settings and the text sent for scoring. Fields are only stored: nothing here plays audio, counts
 * time or checks that any reference and any length belong together.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * One model-reading item: the instructions and article with their audio, the timings in seconds
 * (preparation, start tip, expected reading time, end tip) and the text sent for scoring.
 */
public class BeanSimulation {
    private boolean result;
    private String msg;
    /**
     * Null until setData is called. Read index 0 only after checking that the list is non-null and
     * non-empty, or get(0) throws.
     */
    private List<Data> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * The item.
     */
    public class Data {
        private String id;
        private String title;
        private String description;
        private String article;
        private String translation;
        private String answerSkills;
        private String analysisVideo;
        private String desVoice;
        /**
         * desTimeLong and artTimeLong are ints kept as received and are 0 when absent.
         */
        private int desTimeLong;
        private String articleVoice;
        private int artTimeLong;
        /**
         * The four timings are whole seconds. For example, preparation 60, starttiptime 3,
         * expected 90 and endtiptime 2 add up to 155 seconds if they run one after another.
         */
        private int preparation;
        private String starttipvoice;
        private int starttiptime;
        /**
         * expected is 0 when never set, which reads as no reading time at all.
         */
        private int expected;
        private String endtipvoice;
        private int endtiptime;
        /**
         * Kept apart from article, so the text shown and the text scored can differ; update both
         * together when they should match.
         */
        private String checkContent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getArticle() {
            return article;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public String getTranslation() {
            return translation;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public String getAnswerSkills() {
            return answerSkills;
        }

        public void setAnswerSkills(String answerSkills) {
            this.answerSkills = answerSkills;
        }

        public String getAnalysisVideo() {
            return analysisVideo;
        }

        public void setAnalysisVideo(String analysisVideo) {
            this.analysisVideo = analysisVideo;
        }

        public String getDesVoice() {
            return desVoice;
        }

        public void setDesVoice(String desVoice) {
            this.desVoice = desVoice;
        }

        public int getDesTimeLong() {
            return desTimeLong;
        }

        public void setDesTimeLong(int desTimeLong) {
            this.desTimeLong = desTimeLong;
        }

        public String getArticleVoice() {
            return articleVoice;
        }

        public void setArticleVoice(String articleVoice) {
            this.articleVoice = articleVoice;
        }

        public int getArtTimeLong() {
            return artTimeLong;
        }

        public void setArtTimeLong(int artTimeLong) {
            this.artTimeLong = artTimeLong;
        }

        public int getPreparation() {
            return preparation;
        }

        public void setPreparation(int preparation) {
            this.preparation = preparation;
        }

        public String getStarttipvoice() {
            return starttipvoice;
        }

        public void setStarttipvoice(String starttipvoice) {
            this.starttipvoice = starttipvoice;
        }

        public int getStarttiptime() {
            return starttiptime;
        }

        public void setStarttiptime(int starttiptime) {
            this.starttiptime = starttiptime;
        }

        public int getExpected() {
            return expected;
        }

        public void setExpected(int expected) {
            this.expected = expected;
        }

        public String getEndtipvoice() {
            return endtipvoice;
        }

        public void setEndtipvoice(String endtipvoice) {
            this.endtipvoice = endtipvoice;
        }

        public int getEndtiptime() {
            return endtiptime;
        }

        public void setEndtiptime(int endtiptime) {
            this.endtiptime = endtiptime;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }
    }
}
