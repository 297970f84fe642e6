/*
 * Holds one page of wrong questions: page totals and a Data list. Each entry mixes data that
 * arrives with the page (question text, media, answers, score) with flags and picks the screen
 * changes while the student works. Both kinds of data share one object, so the screen state lives
 * only as long as that object and starts at its defaults when a new one is built.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * One page of the student's wrong-question book. issubmit, article, analysis, play and choose are
 * screen state: answered again, article shown, analysis shown, audio playing, options picked.
 */
public class BeanMistake {
    private boolean result;
    private String msg;
    /**
     * Both counts are 0 when never set, so a reply that omits them reads as an empty book with no
     * pages.
     */
    private int totalcount;
    private int pagecount;
    /**
     * Null until setData is called; check it before iterating.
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

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One wrong question with the right and the student's answers.
     */
    public class Data {
        private String tmid;
        /**
         * tmtype and tmscore are text, not numbers. Any numeric use needs parsing, which fails on
         * null or non-numeric values.
         */
        private String tmtype;
        private String tmcontent;
        private String tmvoice;
        private String tmarticle;
        private String tmanalysisword;
        private String tmanalysisvideo;
        private String tmscore;
        /**
         * tmanswers and stuanswers are separate lists, and nothing ties their sizes together. Code
         * comparing them position by position must guard the shorter list: for example, 3 correct
         * answers against 2 given leaves index 2 with no student answer.
         */
        private List<String> tmanswers;
        private List<String> stuanswers;
        private List<String> options;
        /**
         * choose holds boxed Booleans, so an element may be null, and unboxing a null element in
         * an if throws NullPointerException. Nothing keeps its size equal to that of options, so
         * both must be sized together before they are read by index.
         */
        private List<Boolean> choose;
        /**
         * These four flags start false on each new object, so screen state held here does not
         * carry over to a newly built page.
         */
        private boolean issubmit;
        private boolean article;
        private boolean analysis;
        private boolean play;

        public String getTmid() {
            return tmid;
        }

        public void setTmid(String tmid) {
            this.tmid = tmid;
        }

        public String getTmtype() {
            return tmtype;
        }

        public void setTmtype(String tmtype) {
            this.tmtype = tmtype;
        }

        public String getTmcontent() {
            return tmcontent;
        }

        public void setTmcontent(String tmcontent) {
            this.tmcontent = tmcontent;
        }

        public String getTmvoice() {
            return tmvoice;
        }

        public void setTmvoice(String tmvoice) {
            this.tmvoice = tmvoice;
        }

        public String getTmarticle() {
            return tmarticle;
        }

        public void setTmarticle(String tmarticle) {
            this.tmarticle = tmarticle;
        }

        public String getTmanalysisword() {
            return tmanalysisword;
        }

        public void setTmanalysisword(String tmanalysisword) {
            this.tmanalysisword = tmanalysisword;
        }

        public String getTmanalysisvideo() {
            return tmanalysisvideo;
        }

        public void setTmanalysisvideo(String tmanalysisvideo) {
            this.tmanalysisvideo = tmanalysisvideo;
        }

        public String getTmscore() {
            return tmscore;
        }

        public void setTmscore(String tmscore) {
            this.tmscore = tmscore;
        }

        public List<String> getTmanswers() {
            return tmanswers;
        }

        public void setTmanswers(List<String> tmanswers) {
            this.tmanswers = tmanswers;
        }

        public List<String> getStuanswers() {
            return stuanswers;
        }

        public void setStuanswers(List<String> stuanswers) {
            this.stuanswers = stuanswers;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public List<Boolean> getChoose() {
            return choose;
        }

        public void setChoose(List<Boolean> choose) {
            this.choose = choose;
        }

        public boolean issubmit() {
            return issubmit;
        }

        public void setIssubmit(boolean issubmit) {
            this.issubmit = issubmit;
        }

        public boolean isArticle() {
            return article;
        }

        public void setArticle(boolean article) {
            this.article = article;
        }

        public boolean isAnalysis() {
            return analysis;
        }

        public void setAnalysis(boolean analysis) {
            this.analysis = analysis;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }
    }
}
