/*
 * Carries what one teacher-check screen shows for a single question: the shared question material
 * in the top-level fields, a list of reference answers and a list of student submissions. Every
 * member is a plain getter or setter with no checks, and the lists stay null until set. References
 * and Students are non-static inner classes, so each entry is tied to the BeanSpecialCheck that
 * owns it, and none of the three classes is Serializable. The description field does double duty,
 * so a screen must know the question kind before it shows the field as text or loads it as a
 * picture.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * One Guangdong information or report question of a homework, as the teacher checks it
 * (GetExamDetail): the prompt, listening text and audio, question, analysis, reference answers and
 * every student's recording with its score.
 */
public class BeanSpecialCheck {
    private boolean result;
    private String msg;
    /**
     * The prompt text for an information question, the picture URL for a report question.
     */
    private String description;
    private String article;
    private String question;
    private String quevoice;
    private String analysisword;
    private String voice;
    /**
     * A question can have several reference answers, and each one pairs a text with its own audio.
     */
    private List<References> references;
    /**
     * One entry per student submission. Nothing here sorts the list, so its order is the order the
     * setter received.
     */
    private List<Students> students;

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

    public String getAnalysisword() {
        return analysisword;
    }

    public void setAnalysisword(String analysisword) {
        this.analysisword = analysisword;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public List<References> getReferences() {
        return references;
    }

    public void setReferences(List<References> references) {
        this.references = references;
    }

    public List<Students> getStudents() {
        return students;
    }

    public void setStudents(List<Students> students) {
        this.students = students;
    }

    /**
     * A reference answer and its audio URL.
     */
    public class References {
        private String referanswer;
        private String refervoice;

        public String getReferanswer() {
            return referanswer;
        }

        public void setReferanswer(String referanswer) {
            this.referanswer = referanswer;
        }

        public String getRefervoice() {
            return refervoice;
        }

        public void setRefervoice(String refervoice) {
            this.refervoice = refervoice;
        }
    }

    /**
     * One student's recording and score. play is screen state only: whether this recording is
     * playing.
     */
    public class Students {
        /**
         * Held as text, so any comparison or averaging of scores must parse it first, and a
         * non-numeric value fails at that point.
         */
        private String score;
        private String username;
        private String readname;
        private String stuvoice;
        /**
         * Not part of the question data. Boolean fields start false, so every student begins as
         * not playing until a screen sets the flag.
         */
        private boolean play;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getReadname() {
            return readname;
        }

        public void setReadname(String readname) {
            this.readname = readname;
        }

        public String getStuvoice() {
            return stuvoice;
        }

        public void setStuvoice(String stuvoice) {
            this.stuvoice = stuvoice;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }
    }
}
