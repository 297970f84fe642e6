/*
 * Carries the book-list reply: a text result flag, a message and the books, each an id, a name and
 * a chosen flag.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * The textbooks (books of a version) to choose from. result is the text "true" or "false"; ischoose
 * marks the current book.
 */
public class BeanMateril {
    /**
     * Compare with "true".equals(getResult()), which yields false for null instead of throwing.
     * The field is a String, not a boolean, so if (getResult()) does not compile.
     */
    private String result;
    private String msg;
    private List<Materil> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Materil> getData() {
        return data;
    }

    public void setData(List<Materil> data) {
        this.data = data;
    }

    /**
     * One book.
     */
    public class Materil {
        private String id;
        private String name;
        /**
         * Defaults to false, and nothing here ensures that only one book is marked.
         */
        private boolean ischoose;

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

        public boolean ischoose() {
            return ischoose;
        }

        public void setIschoose(boolean ischoose) {
            this.ischoose = ischoose;
        }
    }
}
