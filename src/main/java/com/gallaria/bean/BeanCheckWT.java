/*
 * Groups one item's class results in two separate lists with no link between them: Subjects pairs
 * each word or sentence with its average, and Students names each student who has finished. A
 * result flag sits beside them; nothing here derives or checks any value.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * One read-along item's class results: the average per sentence or word (Subjects) and the
 * students who have finished (Students).
 */
public class BeanCheckWT {
    private boolean result;
    private List<Subjects> subjects;
    /**
     * Both lists are null until set, so a reader checks each one before iterating.
     */
    private List<Students> students;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subjects> subjects) {
        this.subjects = subjects;
    }

    public List<Students> getStudents() {
        return students;
    }

    public void setStudents(List<Students> students) {
        this.students = students;
    }

    /**
     * One word or sentence with its class average.
     */
    public class Subjects {
        private String content;
        /**
         * The average is text as given; it is not computed from any score here.
         */
        private String average;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }
    }

    /**
     * One student who has finished.
     */
    public class Students {
        private String username;
        /**
         * Both names are plain strings, and either may be null until set.
         */
        private String readname;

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
    }
}
