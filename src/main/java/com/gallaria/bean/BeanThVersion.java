package com.gallaria.bean;

import java.util.List;

/**
 * The textbook versions (a=getteacherversion); result is the text "true" on success. Also read for
 * the result of a=updatearea.
 */
public class BeanThVersion {
    private String result;
    private String msg;
    private List<VersionData> data;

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

    public List<VersionData> getData() {
        return data;
    }

    public void setData(List<VersionData> data) {
        this.data = data;
    }

    /**
     * One version. choose is screen state only: the selected version.
     */
    public class VersionData {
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
