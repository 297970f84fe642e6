/*
 * Carries the unit-list answer: result and msg as text, and one Unit per entry in data, each with
 * an id, a name and a choose flag.
 */
package com.gallaria.bean;

import java.util.List;

/**
 * The units of a textbook (a=getteacherchapter); result is the text "true" on success.
 */
public class BeanUnit {
    private String result;
    private String msg;
    /**
     * The setter keeps the list it is given rather than a copy, so changes made through getData()
     * reach this object.
     */
    private List<Unit> data;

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

    public List<Unit> getData() {
        return data;
    }

    public void setData(List<Unit> data) {
        this.data = data;
    }

    /**
     * One unit. choose is screen state only: the selected unit.
     */
    public class Unit {
        private String id;
        private String name;
        /**
         * False until set, as with any Java boolean; nothing here clears the other units when one
         * is chosen.
         */
        private boolean choose;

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

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
