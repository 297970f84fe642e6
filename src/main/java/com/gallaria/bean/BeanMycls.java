/*
 * Carries the class reply as flat fields plus two lists, classmates and teachers, behind plain
 * getters and setters. The outer object and each Data entry both have a realname field. The outer
 * object and each TeacherList entry both have a tcname field. So the same getter name returns
 * different values depending on which object it is called on.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * The student's class: whether the student has joined, the class id and name, its head teacher,
 * the classmates (Data) and the teachers (TeacherList).
 */
public class BeanMycls {
    private boolean result;
    /**
     * Defaults to false, so a reply that omits joined reads the same as one that says not joined.
     */
    private boolean joined;
    private String id;
    private String name;
    private String tcname;
    private String realname;
    /**
     * Both lists stay null until set, so null-check them before showing them.
     */
    private List<Data> data;
    private List<TeacherList> teacherList;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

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

    public String getTcname() {
        return tcname;
    }

    public void setTcname(String tcname) {
        this.tcname = tcname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<TeacherList> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherList> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * One classmate.
     */
    public class Data {
        /**
         * Data and TeacherList are non-static inner classes, so each instance holds a hidden
         * reference to its BeanMycls and cannot be created without one.
         */
        private String username;
        private String realname;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }

    /**
     * One teacher of the class and the subject taught.
     */
    public class TeacherList {
        private String tctype;
        private String tcname;

        public String getTctype() {
            return tctype;
        }

        public void setTctype(String tctype) {
            this.tctype = tctype;
        }

        public String getTcname() {
            return tcname;
        }

        public void setTcname(String tcname) {
            this.tcname = tcname;
        }
    }
}
