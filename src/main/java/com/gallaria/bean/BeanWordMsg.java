/*
 * Holds a result string and a list of WordMsg entries, each a set of mostly string fields about
 * one word: name, content, translation, picture, phonetic text, voice, timing, expected text and
 * check content. Unlike the other beans here, most fields start non-null: result and most WordMsg
 * strings start empty, data starts as an empty ArrayList, Id starts at 0 and done at "0". WordMsg
 * is a Serializable non-static inner class, so each entry is created through, and serialized with,
 * its enclosing BeanWordMsg.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeanWordMsg implements Serializable{

    /**
     * Starts as an empty string rather than null, so calling methods on it is valid before
     * setResult runs.
     */
    private String result = "";
    /**
     * Starts as an empty ArrayList, so a fresh object can be iterated or added to at once. setData
     * replaces it with whatever list is passed, including null.
     */
    private List<WordMsg> data = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<WordMsg> getData() {
        return data;
    }

    public void setData(List<WordMsg> data) {
        this.data = data;
    }

    /**
     * Non-static inner class. Several fields start with an uppercase letter, and their setters
     * therefore assign without this., since the parameter names differ in case.
     */
    public class WordMsg implements Serializable{
        private int Id = 0;
        private String Name = "";
        /**
         * Lowercase, unlike its neighbours, so its accessors are getContent and setContent, while
         * the capitalised fields map to getName, getTranslation and so on.
         */
        private String content = "";
        private String Translation = "";
        private String Picture = "";
        private String IPA = "";
        private String Voice = "";
        private String TimeLong = "";
        private String Expected = "";
        private String Cid = "";
        private String OrderID = "";
        private String AddDate = "";
        /**
         * A String starting at "0", not an int or boolean, so comparisons must use string
         * equality.
         */
        private String done = "0";
        /**
         * video and translate have no initializer and start null, unlike the other strings in this
         * class.
         */
        private String video;
        private String translate;
        /**
         * checkcontent and CheckContent are two separate fields differing only in case, read by
         * getCheckcontent and getCheckContent respectively. Setting one leaves the other
         * unchanged.
         */
        private String checkcontent = "";
        private String CheckContent = "";

        public String getTranslate() {
            return translate;
        }

        public void setTranslate(String translate) {
            this.translate = translate;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getCheckContent() {
            return CheckContent;
        }

        /**
         * Writes the uppercase CheckContent field. The lowercase checkcontent is only changed
         * through setCheckcontent.
         */
        public void setCheckContent(String checkContent) {
            CheckContent = checkContent;
        }

        public String getCheckcontent() {
            return checkcontent;
        }

        public void setCheckcontent(String checkcontent) {
            this.checkcontent = checkcontent;
        }

        public int getId() {
            return Id;
        }

        /**
         * Id is an int starting at 0, so an entry never given an id reads as 0.
         */
        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTranslation() {
            return Translation;
        }

        public void setTranslation(String translation) {
            Translation = translation;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }

        public String getIPA() {
            return IPA;
        }

        public void setIPA(String IPA) {
            this.IPA = IPA;
        }

        public String getVoice() {
            return Voice;
        }

        public void setVoice(String voice) {
            Voice = voice;
        }

        public String getTimeLong() {
            return TimeLong;
        }

        public void setTimeLong(String timeLong) {
            TimeLong = timeLong;
        }

        public String getExpected() {
            return Expected;
        }

        public void setExpected(String expected) {
            Expected = expected;
        }

        public String getCid() {
            return Cid;
        }

        public void setCid(String cid) {
            Cid = cid;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String orderID) {
            OrderID = orderID;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String addDate) {
            AddDate = addDate;
        }

        public String getDone() {
            return done;
        }

        public void setDone(String done) {
            this.done = done;
        }
    }


}
