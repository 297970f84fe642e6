/*
 * Holds a whole mock exam paper as a tree. BeanTest has a list of Tms parts and a list of Data
 * items. Each Data item has a list of Questions, and each question has a list of References. All
 * four nested classes are non-static inner classes, so every node keeps a hidden reference to its
 * enclosing object. Every class in the tree implements Serializable, so the paper is written out
 * as one object graph. Each level also mixes data with screen-state flags that are ordinary,
 * non-transient fields, so those flags are serialized with the data and arrive on the next screen
 * with whatever values they had.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A Guangdong mock exam paper (GetSimulationExam without type). data holds its parts in order:
 * model reading, information gathering, relay and ask. The student screens take the ids of the
 * first three parts; the whole paper travels between them as an Intent extra.
 */
public class BeanTest implements Serializable {
    private boolean result;
    private String msg;
    /**
     * The paper's own id, separate from the id each Tms part carries.
     */
    private String id;
    /**
     * Kept in part order. A screen that takes the first three parts by index depends on that
     * order, so reordering or dropping a part shifts which id it reads.
     */
    private List<Tms> data;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Tms> getData() {
        return data;
    }

    public void setData(List<Tms> data) {
        this.data = data;
    }

    /**
     * One part of the paper. Type 1 is the model reading, whose text and audio are on the part
     * itself; other types hold their items in data. hind, play and progress are screen state only.
     */
    public class Tms implements Serializable {
        private String id;
        /**
         * Decides which fields apply. For 1, the article, translation, skills and audio fields on
         * the part are read. For other values, the item list in data is read.
         */
        private int type;
        private String description;
        private String article;
        private String translation;
        private String answerSkills;
        /**
         * Length of the article audio in milliseconds.
         */
        private int artTimeLong;
        private String articleVoice;
        /**
         * Holds the items for parts other than type 1. A type 1 part keeps its content on the part
         * itself, so this list is not what it reads.
         */
        private List<Data> data;
        /**
         * The hind, play and progress fields start as false, false and 0, the Java defaults.
         * Because they are not transient, their current values are copied along whenever the paper
         * is serialized.
         */
        private boolean hind;
        private boolean play;
        private int progress;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        /**
         * Returns milliseconds, so dividing by 1000 gives seconds; for example, 65000 gives 65.
         */
        public int getArtTimeLong() {
            return artTimeLong;
        }

        public void setArtTimeLong(int artTimeLong) {
            this.artTimeLong = artTimeLong;
        }

        public String getArticleVoice() {
            return articleVoice;
        }

        public void setArticleVoice(String articleVoice) {
            this.articleVoice = articleVoice;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public boolean isHind() {
            return hind;
        }

        public void setHind(boolean hind) {
            this.hind = hind;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }

    /**
     * One item of a part: listening text and audio, a picture for report items (type 0 retell, else
     * ask), and its questions. hind, hindAnalysis, play and progress are screen state only.
     */
    public class Data implements Serializable {
        private String title;
        private String description;
        private String article;
        private String articlevoice;
        /**
         * Spelled in lowercase, unlike artTimeLong on Tms, so code moving between the two levels
         * must call getArttimelong here.
         */
        private int arttimelong;
        /**
         * An int, so an item whose type was never set reads as 0 and falls in the retell case.
         */
        private int type;
        private String picture;
        /**
         * Questions is an inner class of Data, so each question holds a reference back to this
         * item.
         */
        private List<Questions> questions;
        private boolean hind;
        /**
         * A flag separate from hind, so the two can be toggled independently on the same item.
         */
        private boolean hindAnalysis;
        private boolean play;
        /**
         * Each item keeps its own play flag and progress value, so two items can be in different
         * playback states at once.
         */
        private int progress;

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

        public String getArticlevoice() {
            return articlevoice;
        }

        public void setArticlevoice(String articlevoice) {
            this.articlevoice = articlevoice;
        }

        public int getArttimelong() {
            return arttimelong;
        }

        public void setArttimelong(int arttimelong) {
            this.arttimelong = arttimelong;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * One question with its audio, analysis and reference answers. hind is screen state only.
         */
        public class Questions implements Serializable {
            private String question;
            private String quevoice;
            private String analysisword;
            /**
             * References is nested inside Questions, which is nested inside Data, which is nested
             * inside BeanTest. Serializing a single References object therefore also writes its
             * Questions, its Data and the whole BeanTest.
             */
            private List<References> references;
            /**
             * A per-question flag, independent of the item's own hind flag.
             */
            private boolean hind;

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

            public List<References> getReferences() {
                return references;
            }

            public void setReferences(List<References> references) {
                this.references = references;
            }

            public boolean isHind() {
                return hind;
            }

            public void setHind(boolean hind) {
                this.hind = hind;
            }

            /**
             * A reference answer and its audio URL.
             */
            public class References implements Serializable {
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
        }
    }
}
