/*
 * Holds a list of mistake-type entries, each made up of a code, a label and a chosen flag.
 */
package com.gallaria.bean;

import java.util.ArrayList;
import java.util.List;

public class BeanMistakeType {
    /**
     * Starts as an empty list, so getType never returns null unless setType(null) is called.
     * setType replaces the list rather than copying into it.
     */
    private List<Data> type = new ArrayList<Data>();

    public List<Data> getType() {
        return type;
    }

    public void setType(List<Data> type) {
        this.type = type;
    }

    /**
     * Static, so entries are made with new BeanMistakeType.Data().
     */
    public static class Data {
        private int mistakeType;
        private String mistakeStr;
        private boolean choose = false;

        public int getMistakeType() {
            return mistakeType;
        }

        public void setMistakeType(int mistakeType) {
            this.mistakeType = mistakeType;
        }

        public String getMistakeStr() {
            return mistakeStr;
        }

        public void setMistakeStr(String mistakeStr) {
            this.mistakeStr = mistakeStr;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
