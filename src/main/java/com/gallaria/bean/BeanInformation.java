/*
 * Holds a content record as a tree of plain mutable objects: the top level carries its own text,
 * voice and duration fields plus a list of Data entries, each Data carries a list of Questions,
 * and each Questions carries a list of References. Every nested class here is an inner
 * (non-static) class, so each object in the tree is bound to an enclosing instance one level up.
 * Methods only store or return fields, and lists are kept and returned by reference, so edits made
 * through a getter change the bean itself.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * There is no constructor, so a new instance starts with Java defaults: all Strings and the data
 * list are null, destimelong is 0 and result is false. Code that walks data must check it for null
 * first.
 */
public class BeanInformation {
    private String description;                         //详情描述
    private String title;                               //标题
    private String desvoice;                            //描述语音
    private String id;                                  //ID
    private List<Data> data;                            //资料数据
    /**
     * An int can hold only whole seconds, so a length such as 12.7 s must be rounded or truncated
     * by the caller before it is passed to setDestimelong.
     */
    private int destimelong;                            //描述音频时长（秒）
    /**
     * Read through isResult, the JavaBeans form for a boolean property, rather than through a
     * getResult method.
     */
    private boolean result;                             //考试结果状态

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getDesvoice() {
        return desvoice;
    }

    public void setDesvoice(String desvoice) {
        this.desvoice = desvoice;
    }

    public int getDestimelong() {
        return destimelong;
    }

    public void setDestimelong(int destimelong) {
        this.destimelong = destimelong;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Inner class: every Data keeps a hidden reference to the BeanInformation it was created from,
     * so code outside must build one as info.new Data(), not new Data().
     */
    public class Data {
        private String description;                     //详细
        /**
         * Stored as text, so the type codes must be compared as strings, for example
         * "2".equals(getInfotype()). Integer.parseInt on a null value throws
         * NumberFormatException.
         */
        private String infotype;                        //资料类型 1 仅语音 2 语音文本 3 语音视频
        private String id;                              //ID
        private String title;                           //标题
        private String desvoice;                        //描述语音内容
        private int destimelong;                        //描述音频时长（秒）
        private String article;                         //文章图片
        private String articlevoice;                    //文章音频
        private String tipstartvoice;                   //提示语音 开始
        /**
         * The start and end prompt lengths are separate second counts. Nothing here ties them to
         * the voice strings they describe, so the caller must set each pair together.
         */
        private int tipstarttimelong;                   //提示语音时长（秒） 开始
        private String tipendvoice;                     //提示语音 结束
        private int tipendtimelong;                     //提示语音时长（秒） 结束
        /**
         * No setter checks its argument, so zero or negative second counts are stored unchanged. A
         * timer driven by readtimelong, arttimelong or answertimelong must handle 0 itself.
         */
        private int readtimelong;                       //朗读时间（秒）
        private int arttimelong;                        //语音播放时间（秒）
        private int answertimelong;                     //回答时限（秒）
        private List<Questions> questions;              //问题列表
        /**
         * Unlike the other fields, hind, play and progress have explicit starting values. Every
         * new Data therefore begins at false, false and 0 until a setter changes them.
         */
        private boolean hind = false;                   //是否显示问题
        private boolean play = false;                   //是否在播放
        /**
         * Kept as a bare int with no range, so whatever scale the caller reports is stored as
         * given.
         */
        private int progress = 0;                       //播放进度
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

        public boolean isHind() {
            return hind;
        }

        public void setHind(boolean hind) {
            this.hind = hind;
        }

        public String getArticle() {
            return article;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getInfotype() {
            return infotype;
        }

        public void setInfotype(String infotype) {
            this.infotype = infotype;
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

        /**
         * Returns null until setQuestions has run, so iterating callers must check for it first.
         */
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

        /**
         * Inner class of Data, so each Questions needs a Data instance (data.new Questions()), and
         * through it a BeanInformation, before it can exist.
         */
        public class Questions {
            private String question;                //问题
            private String checkanswer;             //简约答案
            private String analysisword;            //文字解析
            private String quevoice;                //问题语音
            /**
             * Whole seconds, like the other time-length fields.
             */
            private int qvtimelong;                 //问题语音音频时长（秒）
            private String analysisvideo;           //视频解析
            private List<References> references;    //参考答案
            /**
             * Independent of Data.hind despite the same name: setting one never changes the other,
             * and every Questions starts at false.
             */
            private boolean hind = false;       //是否加载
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

            public int getQvtimelong() {
                return qvtimelong;
            }

            public void setQvtimelong(int qvtimelong) {
                this.qvtimelong = qvtimelong;
            }

            public List<References> getReferences() {
                return references;
            }

            public void setReferences(List<References> references) {
                this.references = references;
            }

            /**
             * Innermost inner class, created as questions.new References(). Both of its strings
             * are null until set.
             */
            public class References {
                private String referanswer;        //参考答案
                private String refervoice;         //参考答案语音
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
    }
}
