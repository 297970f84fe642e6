package com.gallaria.bean;

import java.util.List;

/**
 * The text categories of a unit, shown as tabs above the texts. result is the text "success" on
 * success.
 */
public class BeanTexttab {
    private String result;
    private String msg;
    private List<TextTab> data;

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

    public List<TextTab> getData() {
        return data;
    }

    public void setData(List<TextTab> data) {
        this.data = data;
    }

    /**
     * One category. choose is screen state only: the selected tab.
     */
    public class TextTab {
        private String id;
        private String name;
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
