/*
 * Describes one major exam question and its answer state as a Serializable tree. The top level
 * holds prompt voices, timings, codes and scores for the whole question, plus a list of Sublist
 * entries, and each Sublist holds a list of Questionlist entries. Sublist and Questionlist are
 * both inner classes of this outer class, so each is bound to an enclosing BeanJiangsu.
 * Questionlist is not nested in Sublist, even though only Sublist holds lists of it. Scores appear
 * at three levels as separate fields, no method computes one from another, and every method simply
 * stores or returns a field.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no constructor, a new instance has null Strings and sublist, zero ints and result false.
 * Implementing Serializable lets the whole object go through Java serialization, which then
 * requires every object reachable from it to be serializable as well.
 */
public class BeanJiangsu implements Serializable {
    private String description;                                   //详情描述
    private String title;                                         //标题
    private boolean result;                                       //考试结果状态
    /**
     * endtiptime, starttiptime and tiptime are whole seconds that go with endtipvoice,
     * starttipvoice and tipvoice. The class does not check that each voice has a matching nonzero
     * time.
     */
    private int endtiptime;                                       //结束语音播放时间 s
    private String endtipvoice;                                   //结束提示语音
    private String desvoice;                                      //描述语音
    private int destime;                                          //描述语音时长（秒）
    /**
     * An int with no range check; any value the setter receives is kept.
     */
    private int expected;                                         //朗读预期效果
    private String tipvoice;                                      //提示语音
    private int starttiptime;                                     //开始语音播放时间 s
    private int tiptime;                                          //提示语音播放时间
    private String starttipvoice;                                 //开始提示语音
    private String typename;                                      //最小大题类型名称
    private int tmid;                                             //大题id
    /**
     * The major-question score is an int, but the student's score is a String. Comparing them
     * needs parsing, and a null or non-numeric stutmscore fails at that step rather than when it
     * is set.
     */
    private int tmscore;                                          //大题分数
    private String stutmscore;                                    //学生大题分数
    private String msg;
    /**
     * examtype and tmtype are two independent int codes. A value outside the listed ranges is
     * stored unchanged, so code that switches on them needs a default branch.
     */
    private int examtype;                                         //1.朗读短文 2.情景应答 3.简述题 4.听力题 5.成段表达 6.互动交流 7.选述题
    private int tmtype;                                           //0.听力题  1.单项选择  2.阅读题 3.多项选择 4.判断选择
    /**
     * Null until setSublist is called; the list is stored and returned by reference.
     */
    private List<Sublist> sublist;                                //子主题列表

    /**
     * Inner class: each Sublist holds a hidden reference to its enclosing BeanJiangsu. Because
     * that reference is an ordinary field, serializing a Sublist on its own also writes out the
     * outer object.
     */
    public class Sublist implements Serializable{
        /**
         * Sublist has its own description, desvoice and destime, separate from the fields of the
         * same name on BeanJiangsu. Setting one level never fills the other.
         */
        private String description;
        private List<Questionlist> questionlist;                  //问题列表
        private String tablepicture;
        private String article;
        /**
         * arttimelong and preparetime are Strings, while destime, readtime, preparation and
         * answertime are ints. Seconds taken from the String fields must be parsed, and a null or
         * non-numeric value fails at that point.
         */
        private String arttimelong;
        private String articlevoice;
        private int subid;                                        //子题id
        private String preparetime;                               //准备时长
        private String analysisvideo;
        private String analysisword;
        /**
         * Separate from preparetime: setting one never updates the other, so whoever fills the
         * bean must keep both in step.
         */
        private int preparation;                                  //准备时间（秒）
        private int answertime;                                   //回答时限（秒）
        /**
         * Any int is stored, including codes not listed here, so a reader switching on subtype
         * should handle unknown values explicitly.
         */
        private int subtype;                                      //0 听力 3.多项选择 4.判断选择
        private String desvoice;                                  //描述音频
        private int destime;                                      //描述时长
        private int readtime;                                     //读题时长（秒）
        /**
         * checkcontent, situationtip and mainpoints are plain text passed through unchanged, and
         * each is null until its setter runs.
         */
        private String checkcontent;                              //检查内容
        private String situationtip;                              //情景提示
        private String mainpoints;                                //表达要点
        /**
         * The student score and the reference score are both text, unlike the int tmscore on the
         * outer class.
         */
        private String stuscore;                                  //结果得分提示
        private String score;                                     //参考得分
        /**
         * Each Sublist and each Questionlist has its own stulist. The two lists are independent
         * objects, and neither is derived from the other.
         */
        private List<BeanStulist> stulist;                               //学生信息

        public List<BeanStulist> getStulist() {
            return stulist;
        }

        public void setStulist(List<BeanStulist> stulist) {
            this.stulist = stulist;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getStuscore() {
            return stuscore;
        }

        public void setStuscore(String stuscore) {
            this.stuscore = stuscore;
        }

        public String getMainpoints() {
            return mainpoints;
        }

        public void setMainpoints(String mainpoints) {
            this.mainpoints = mainpoints;
        }

        public String getSituationtip() {
            return situationtip;
        }

        public void setSituationtip(String situationtip) {
            this.situationtip = situationtip;
        }

        public String getCheckcontent() {
            return checkcontent;
        }

        public void setCheckcontent(String checkcontent) {
            this.checkcontent = checkcontent;
        }

        public String getTranslation() {
            return translation;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        /**
         * Declared after its accessors. Field order has no effect on access in Java, so this
         * placement changes nothing.
         */
        private String translation;                               //翻译

        public int getPreparation() {
            return preparation;
        }

        public void setPreparation(int preparation) {
            this.preparation = preparation;
        }

        public int getSubid() {
            return subid;
        }

        public void setSubid(int subid) {
            this.subid = subid;
        }

        public int getSubtype() {
            return subtype;
        }

        public void setSubtype(int subtype) {
            this.subtype = subtype;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDesvoice() {
            return desvoice;
        }

        public void setDesvoice(String desvoice) {
            this.desvoice = desvoice;
        }

        public int getDestime() {
            return destime;
        }

        public void setDestime(int destime) {
            this.destime = destime;
        }

        public String getTablepicture() {
            return tablepicture;
        }

        public void setTablepicture(String tablepicture) {
            this.tablepicture = tablepicture;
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

        public String getArttimelong() {
            return arttimelong;
        }

        public void setArttimelong(String arttimelong) {
            this.arttimelong = arttimelong;
        }

        public String getPreparetime() {
            return preparetime;
        }

        public void setPreparetime(String preparetime) {
            this.preparetime = preparetime;
        }

        public int getReadtime() {
            return readtime;
        }

        public void setReadtime(int readtime) {
            this.readtime = readtime;
        }

        public int getAnswertime() {
            return answertime;
        }

        public void setAnswertime(int answertime) {
            this.answertime = answertime;
        }

        /**
         * Returns the list itself, or null if none was set. Its elements are Questionlist objects
         * that belong to the outer BeanJiangsu, not to this Sublist.
         */
        public List<Questionlist> getQuestionlist() {
            return questionlist;
        }

        public void setQuestionlist(List<Questionlist> questionlist) {
            this.questionlist = questionlist;
        }

        public String getAnalysisword() {
            return analysisword;
        }

        public void setAnalysisword(String analysisword) {
            this.analysisword = analysisword;
        }

        public String getAnalysisvideo() {
            return analysisvideo;
        }

        public void setAnalysisvideo(String analysisvideo) {
            this.analysisvideo = analysisvideo;
        }
    }

    /**
     * An inner class of BeanJiangsu, not of Sublist, so it is created as bean.new Questionlist()
     * from the outer object, even when it ends up in a Sublist's questionlist.
     */
    public class Questionlist implements Serializable {
        /**
         * options, answer, answervoice and choose are independent lists with no size checks
         * between them. Code that pairs entries by index must first confirm that each list has
         * that index.
         */
        private List<String> options;                         //选项列表
        private String question;                              //问题
        private int questiontime;                             //音频时长（秒）
        private String questionvoice;                         //问题语音
        private String analysisword;                          //文字解析
        private String analysisvideo;                         //视频解析
        private List<String> answer;                          //参考答案集合
        private List<String> answervoice;                     //参考答案音频集合
        /**
         * analysis and play start as false on every new Questionlist; all other fields start as
         * null.
         */
        private boolean analysis = false;                     //是否显示参考答案
        private boolean play = false;                         //是否播放
        /**
         * A list of boxed Booleans, so an entry may be null, and unboxing a null entry in a
         * boolean test throws NullPointerException.
         */
        private List<Boolean> choose;                         //选择状态
        private String stuscore;                              //结果得分提示
        private List<BeanStulist> stulist;                           //学生信息
        private String remark;
        private String score;                                 //参考得分
        /**
         * The student answer is a single String while the reference answers form a list, and
         * nothing here compares them.
         */
        private String stuanswer;                             //学生答案

        public List<BeanStulist> getStulist() {
            return stulist;
        }

        public void setStulist(List<BeanStulist> stulist) {
            this.stulist = stulist;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStuanswer() {
            return stuanswer;
        }

        public void setStuanswer(String stuanswer) {
            this.stuanswer = stuanswer;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getStuscore() {
            return stuscore;
        }

        public void setStuscore(String stuscore) {
            this.stuscore = stuscore;
        }

        public List<Boolean> getChoose() {
            return choose;
        }

        public void setChoose(List<Boolean> choose) {
            this.choose = choose;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }

        public boolean isAnalysis() {
            return analysis;
        }

        public void setAnalysis(boolean analysis) {
            this.analysis = analysis;
        }

        /**
         * Returns the stored list, not a copy, so adding a voice entry through it changes this
         * Questionlist directly.
         */
        public List<String> getAnswervoice() {
            return answervoice;
        }

        public void setAnswervoice(List<String> answervoice) {
            this.answervoice = answervoice;
        }

        public int getQuestiontime() {
            return questiontime;
        }

        public void setQuestiontime(int questiontime) {
            this.questiontime = questiontime;
        }

        public String getAnalysisword() {
            return analysisword;
        }

        public void setAnalysisword(String analysisword) {
            this.analysisword = analysisword;
        }

        public String getQuestionvoice() {
            return questionvoice;
        }

        public void setQuestionvoice(String questionvoice) {
            this.questionvoice = questionvoice;
        }

        public String getAnalysisvideo() {
            return analysisvideo;
        }

        public void setAnalysisvideo(String analysisvideo) {
            this.analysisvideo = analysisvideo;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }
    }

    /**
     * The outer-class accessors start here, after the two inner classes; their position has no
     * effect on behavior.
     */
    public String getStutmscore() {
        return stutmscore;
    }

    public void setStutmscore(String stutmscore) {
        this.stutmscore = stutmscore;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDesvoice() {
        return desvoice;
    }

    public void setDesvoice(String desvoice) {
        this.desvoice = desvoice;
    }

    public String getStarttipvoice() {
        return starttipvoice;
    }

    public void setStarttipvoice(String starttipvoice) {
        this.starttipvoice = starttipvoice;
    }

    public int getDestime() {
        return destime;
    }

    public void setDestime(int destime) {
        this.destime = destime;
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

    public List<Sublist> getSublist() {
        return sublist;
    }

    public void setSublist(List<Sublist> sublist) {
        this.sublist = sublist;
    }

    public int getTmtype() {
        return tmtype;
    }

    public void setTmtype(int tmtype) {
        this.tmtype = tmtype;
    }

    public int getTiptime() {
        return tiptime;
    }

    public void setTiptime(int tiptime) {
        this.tiptime = tiptime;
    }

    public int getTmscore() {
        return tmscore;
    }

    public void setTmscore(int tmscore) {
        this.tmscore = tmscore;
    }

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

    /**
     * Boolean getter named isResult under the JavaBeans convention; there is no getResult.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getEndtiptime() {
        return endtiptime;
    }

    public void setEndtiptime(int endtiptime) {
        this.endtiptime = endtiptime;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getTmid() {
        return tmid;
    }

    public void setTmid(int tmid) {
        this.tmid = tmid;
    }

    public int getExamtype() {
        return examtype;
    }

    public void setExamtype(int examtype) {
        this.examtype = examtype;
    }

    public int getStarttiptime() {
        return starttiptime;
    }

    public void setStarttiptime(int starttiptime) {
        this.starttiptime = starttiptime;
    }

    public String getTipvoice() {
        return tipvoice;
    }

    public void setTipvoice(String tipvoice) {
        this.tipvoice = tipvoice;
    }
}
