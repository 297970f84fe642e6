/*
 * Holds one course record as a plain serializable bean: top-level status values (result, msg,
 * isbuy, shareUrl, TypeName), one Data object with the course details and a list of Catalog
 * entries. Every accessor reads or writes its field directly, with no checks, defaults or copying.
 * A caller that changes the list from getCatalog therefore changes the bean's own list. Data and
 * Catalog are non-static inner classes, so each instance is bound to an enclosing Beancourse, and
 * serializing either also serializes that Beancourse.
 */
package com.gallaria.bean;

import java.io.Serializable;
import java.util.List;

public class Beancourse implements Serializable{
    private Data data;
    private String TypeName;
    private boolean result;
    private String msg;
    /**
     * Exposed through isIsbuy/setIsbuy, the JavaBeans boolean getter pattern applied to the field
     * name as it stands.
     */
    private boolean isbuy;
    private String shareUrl;
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isIsbuy() {
        return isbuy;
    }

    public void setIsbuy(boolean isbuy) {
        this.isbuy = isbuy;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Catalog here names the field declared further down, not the nested type: where a simple name
     * could be either, Java reads it as the variable.
     */
    public List<Catalog> getCatalog() {
        return Catalog;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this bean.
     */
    public void setCatalog(List<Catalog> catalog) {
        Catalog = catalog;
    }

    /**
     * Declared after its accessors; a field is visible in the whole class body, so this placement
     * has no effect.
     */
    private List<Catalog>Catalog;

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


    /**
     * Course details; as a non-static inner class, a Data can only be created with an enclosing
     * Beancourse, e.g. bean.new Data().
     */
    public class Data implements Serializable{
         private int IsFree;
       private  String KnowledgeName;
       private  int CourseID;
        private String Name;
        private int Price_Member;
        private String photourl;
        private String CourseTypes;
         private String CourseTypeName;
        private String SeoTitle;
        private int StudentNum;
        private String NoteContent;
         private int CountPid;
        private String KnowledgeID;
         private int shixian;
        public int getIsFree() {
            return IsFree;
        }

        public void setIsFree(int isFree) {
            IsFree = isFree;
        }

        public String getKnowledgeName() {
            return KnowledgeName;
        }

        public void setKnowledgeName(String knowledgeName) {
            KnowledgeName = knowledgeName;
        }

        public int getCourseID() {
            return CourseID;
        }

        public void setCourseID(int courseID) {
            CourseID = courseID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getPrice_Member() {
            return Price_Member;
        }

        public void setPrice_Member(int price_Member) {
            Price_Member = price_Member;
        }

        public String getPhotourl() {
            return photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }

        public String getCourseTypes() {
            return CourseTypes;
        }

        public void setCourseTypes(String courseTypes) {
            CourseTypes = courseTypes;
        }

        public String getCourseTypeName() {
            return CourseTypeName;
        }

        public void setCourseTypeName(String courseTypeName) {
            CourseTypeName = courseTypeName;
        }

        public String getSeoTitle() {
            return SeoTitle;
        }

        public void setSeoTitle(String seoTitle) {
            SeoTitle = seoTitle;
        }

        public int getStudentNum() {
            return StudentNum;
        }

        public void setStudentNum(int studentNum) {
            StudentNum = studentNum;
        }

        public String getNoteContent() {
            return NoteContent;
        }

        public void setNoteContent(String noteContent) {
            NoteContent = noteContent;
        }

        public int getCountPid() {
            return CountPid;
        }

        public void setCountPid(int countPid) {
            CountPid = countPid;
        }

        public String getKnowledgeID() {
            return KnowledgeID;
        }

        public void setKnowledgeID(String knowledgeID) {
            KnowledgeID = knowledgeID;
        }

        public int getShixian() {
            return shixian;
        }

        public void setShixian(int shixian) {
            this.shixian = shixian;
        }
    }
    /**
     * One catalog entry holding PeriodID, CourseID, PeriodName and three more int values; like
     * Data, it needs an enclosing Beancourse to be created.
     */
    public class Catalog implements Serializable{
        private int PeriodID;
        private int CourseID;

        public int getPeriodID() {
            return PeriodID;
        }

        public void setPeriodID(int periodID) {
            PeriodID = periodID;
        }

        public int getCourseID() {
            return CourseID;
        }

        public void setCourseID(int courseID) {
            CourseID = courseID;
        }

        public String getPeriodName() {
            return PeriodName;
        }

        public void setPeriodName(String periodName) {
            PeriodName = periodName;
        }

        public int getIsFree() {
            return IsFree;
        }

        public void setIsFree(int isFree) {
            IsFree = isFree;
        }

        public int getAddtype() {
            return addtype;
        }

        public void setAddtype(int addtype) {
            this.addtype = addtype;
        }

        public int getIsListening() {
            return IsListening;
        }

        public void setIsListening(int isListening) {
            IsListening = isListening;
        }

        private String PeriodName;
        private int IsFree;
        private int addtype;
        private int IsListening;
    }

    /**
     * These accessors sit after the nested types but act on the outer TypeName field like the
     * others.
     */
    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

}
