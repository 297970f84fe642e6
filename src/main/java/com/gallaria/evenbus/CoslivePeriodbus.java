package com.gallaria.evenbus;

import java.io.Serializable;
import java.util.List;

/**
 * A course period as the server sends it, posted as an event when a period is picked. With
 * result true it gives the video (data.url) and the quiz questions (exam) that pop up at set
 * seconds of playback; with result false msg and img tell why the period cannot be played.
 * Serializable, as it is passed to the question fragment.
 */
public class CoslivePeriodbus implements Serializable {
    private boolean result;
    private String msg;
    private String img;
    private Data data;
    private List<Exam> exam;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getImg() {
        return img;
    }

    public Data getData() {
        return data;
    }

    public List<Exam> getExam() {
        return exam;
    }

    /** The period's video. */
    public static class Data implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * A quiz question shown at second miao of the video: question text and illustration, the
     * choices, and the feedback text (answer when right, wrongAnswer when wrong) with pictures.
     */
    public static class Exam implements Serializable {
        private int miao;
        private String question;
        private String illustration;
        private List<Choices> choices;
        private String answer;
        private String wrongAnswer;
        private String pictures;

        public int getMiao() {
            return miao;
        }

        public String getQuestion() {
            return question;
        }

        public String getIllustration() {
            return illustration;
        }

        public List<Choices> getChoices() {
            return choices;
        }

        public String getAnswer() {
            return answer;
        }

        public String getWrongAnswer() {
            return wrongAnswer;
        }

        public String getPictures() {
            return pictures;
        }
    }

    /** One choice of a question: answer is its text; right_answer is null unless it is right. */
    public static class Choices implements Serializable {
        private String answer;
        private Object right_answer;

        public String getAnswer() {
            return answer;
        }

        public Object getRight_answer() {
            return right_answer;
        }
    }
}
