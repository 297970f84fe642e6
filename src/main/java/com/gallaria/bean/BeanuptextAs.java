package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The text read-along result of one homework (SaveArticleResult). average holds five comma-
 * separated whole numbers: pronunciation, integrity, fluency, stress and total.
 */
public class BeanuptextAs implements Serializable {
    private boolean result;
    private String average;
    private List<Text> data;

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

    public List<Text> getData() {
        return data;
    }

    public void setData(List<Text> data) {
        this.data = data;
    }

    /**
     * One sentence or text and its score, a whole number as text.
     */
    public class Text implements Serializable {
        private String name;
        private String score;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
