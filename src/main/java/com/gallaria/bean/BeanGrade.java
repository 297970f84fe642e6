/*
 * Carries a list of grades, each an id, a name and a selection flag, behind plain getters and
 * setters.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * The school grades a teacher can pick classes from; choose marks the selected grade.
 */
public class BeanGrade {
    private boolean result;
    /**
     * Null until setData is called.
     */
    private List<Grade> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<Grade> getData() {
        return data;
    }

    public void setData(List<Grade> data) {
        this.data = data;
    }

    /**
     * One grade.
     */
    public class Grade {
        private int id;
        private String name;
        /**
         * Nothing here keeps the flag true on only one grade. Whoever sets choose to true on one
         * entry must clear it on the others.
         */
        private boolean choose;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
