/*
 * Holds a model-reading result: a success flag, the five averaged scores packed into one string,
 * and a list of items. Every member is a plain getter or setter with no checks, so each field
 * stays false or null until it is set. Both classes are Serializable. Data is a non-static inner
 * class, so each Data instance keeps a hidden reference to the BeanSimulationAs that created it,
 * and serializing a Data also writes that outer object.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a model-reading item. average holds the five scores "P,I,F,S,T" (pronunciation,
 * integrity, fluency, stress, total); content is the stored scoring result as BeanResult JSON.
 */
public class BeanSimulationAs implements Serializable {
    private boolean result;
    /**
     * Kept as one comma-separated string, for example "80,75,90,70,79". Nothing here splits or
     * checks it, so a reader must split on commas and expect five parts in the order given above.
     */
    private String average;
    /**
     * Null until set, so a caller that loops over it must check for null first.
     */
    private List<Data> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * The item with the model and the student's recordings.
     */
    public class Data implements Serializable {
        private String translation;
        private String answerskills;
        private String content;
        private String voice;
        private String stuvoice;
        private String analysisVideo;

        public String getTranslation() {
            return translation;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public String getAnswerskills() {
            return answerskills;
        }

        public void setAnswerskills(String answerskills) {
            this.answerskills = answerskills;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getStuvoice() {
            return stuvoice;
        }

        public void setStuvoice(String stuvoice) {
            this.stuvoice = stuvoice;
        }

        public String getAnalysisVideo() {
            return analysisVideo;
        }

        public void setAnalysisVideo(String analysisVideo) {
            this.analysisVideo = analysisVideo;
        }
    }
}
