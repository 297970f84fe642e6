/*
 * Holds a course-market result: a success flag, a message, the courses found and the course types
 * offered as tabs. The two lists are independent, and this class holds no field that links a
 * CourseType id to a course in data. Data and CourseType are non-static inner classes tied to
 * their BeanSupermarket, and no class here is Serializable.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * The course market list (GetCourseTypes, GetSearchTypes): the courses found and the course types
 * offered. The course keys follow the ones of Beancourse.
 */
public class BeanSupermarket {
    private boolean result;
    private String msg;
    private List<Data> data;
    private List<CourseType> courseType;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<CourseType> getCourseType() {
        return courseType;
    }

    public void setCourseType(List<CourseType> courseType) {
        this.courseType = courseType;
    }

    /**
     * One course; IsFree is "0" for a free course.
     */
    public class Data {
        /**
         * The capitalised field names CourseID, Name, IsFree and Price_Member match the course
         * keys exactly. A mapper that binds by field name needs them spelled this way.
         */
        private String CourseID;
        private String photourl;
        private String Name;
        /**
         * An int, so a course whose count was never set reads as 0.
         */
        private int lookcount;
        /**
         * Text, so the free test compares against the string "0". Any other value, null included,
         * fails that test.
         */
        private String IsFree;
        /**
         * The price is kept as text, so it is shown as given and must be parsed before any
         * arithmetic.
         */
        private String Price_Member;

        public String getCourseID() {
            return CourseID;
        }

        public void setCourseID(String CourseID) {
            this.CourseID = CourseID;
        }

        public String getPhotourl() {
            return photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getLookcount() {
            return lookcount;
        }

        public void setLookcount(int lookcount) {
            this.lookcount = lookcount;
        }

        public String getIsFree() {
            return IsFree;
        }

        public void setIsFree(String IsFree) {
            this.IsFree = IsFree;
        }

        public String getPrice_Member() {
            return Price_Member;
        }

        public void setPrice_Member(String Price_Member) {
            this.Price_Member = Price_Member;
        }
    }

    /**
     * One course type tab.
     */
    public class CourseType {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
