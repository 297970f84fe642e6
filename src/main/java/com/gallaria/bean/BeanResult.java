/*
 * Holds an evaluation result as a three-level tree: lines, their words, and each word's phonemes.
 * Only the top-level score is a double; every lower score, sub-score and time is text. Display
 * code therefore parses each level separately and must cope with null or non-numeric values at
 * each one.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * The oral-evaluation result: the total score and per line the sub-scores (as text) with the words
 * and their phonemes (subwords). A word "sil" is silence; begin and end are seconds as text.
 */
public class BeanResult {
    /**
     * Defaults to 0.0 when absent, which looks the same as a real score of zero.
     */
    private double score;
    private List<Lines> lines;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<Lines> getLines() {
        return lines;
    }

    public void setLines(List<Lines> lines) {
        this.lines = lines;
    }

    /**
     * One evaluated line.
     */
    public class Lines {
        private String score;
        /**
         * pronunciation, integrity and fluency are separate text sub-scores kept beside the line
         * score; nothing here derives one from the others.
         */
        private String pronunciation;
        private String integrity;
        private String fluency;
        private List<Words> words;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPronunciation() {
            return pronunciation;
        }

        public void setPronunciation(String pronunciation) {
            this.pronunciation = pronunciation;
        }

        public String getIntegrity() {
            return integrity;
        }

        public void setIntegrity(String integrity) {
            this.integrity = integrity;
        }

        public String getFluency() {
            return fluency;
        }

        public void setFluency(String fluency) {
            this.fluency = fluency;
        }

        public List<Words> getWords() {
            return words;
        }

        public void setWords(List<Words> words) {
            this.words = words;
        }
    }

    /**
     * One word.
     */
    public class Words {
        /**
         * Words whose text is "sil" have the same fields as spoken words, so skip them when
         * listing or scoring only the spoken words.
         */
        private String text;
        private String score;
        /**
         * Seconds as text. For example, begin "0.42" and end "0.97" give a length of 0.55 s after
         * Double.parseDouble, which throws on null.
         */
        private String begin;
        private String end;
        private List<Subwords> subwords;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getBegin() {
            return begin;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public List<Subwords> getSubwords() {
            return subwords;
        }

        public void setSubwords(List<Subwords> subwords) {
            this.subwords = subwords;
        }
    }

    /**
     * One phoneme; score is 0 to 10.
     */
    public class Subwords {
        private String subtext;
        /**
         * For example, "7" parses to 7, which is 70% of the top mark of 10.
         */
        private String score;

        public String getSubtext() {
            return subtext;
        }

        public void setSubtext(String subtext) {
            this.subtext = subtext;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
