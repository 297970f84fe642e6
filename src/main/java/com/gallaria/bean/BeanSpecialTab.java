package com.gallaria.bean;

import java.util.List;

/**
 * The exam categories of a province and school section (GetExamType). The screens read data before
 * result, so data is expected to be present even when empty.
 */
public class BeanSpecialTab {
    private boolean result;
    private List<Data> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One category; type is passed on when its item list is loaded. choose is screen state only:
     * the selected tab.
     */
    public class Data {
        private String id;
        private int type;
        private String name;
        private boolean choose;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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
