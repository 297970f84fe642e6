/*
 * Carries per-video viewing records, a list of videos each with its students, plus the homework
 * end date. Watching time and status both arrive as text, so any use that counts or compares them
 * must parse the value or compare it as a string.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * Who watched the videos of a video homework: per video (Data) the students with their watching
 * time in seconds and status ("0" not watched, "1" in progress, otherwise done).
 */
public class BeanRecordCourseTrain {
    private boolean result;
    private String msg;
    private String enddate;
    private List<Data> data;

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

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One video.
     */
    public class Data {
        private String name;
        /**
         * Null until setStudent is called.
         */
        private List<Student> student;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Student> getStudent() {
            return student;
        }

        public void setStudent(List<Student> student) {
            this.student = student;
        }
    }

    /**
     * One student's viewing.
     */
    public class Student {
        private String username;
        private String realnaem;
        /**
         * Seconds as text. For example, "125" parses with Integer.parseInt to 125, shown as 2 min
         * 5 s. Null or non-numeric text throws NumberFormatException.
         */
        private String studylearntime;
        /**
         * Compare with "0".equals(status) and "1".equals(status) so that a null status does not
         * throw. Under the class rule, any other value, including "2" or null, then counts as
         * done.
         */
        private String status;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRealnaem() {
            return realnaem;
        }

        public void setRealnaem(String realnaem) {
            this.realnaem = realnaem;
        }

        public String getStudylearntime() {
            return studylearntime;
        }

        public void setStudylearntime(String studylearntime) {
            this.studylearntime = studylearntime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
