package com.gallaria.bean;

import java.util.List;

/**
 * A homework's results per question type: the end date, the class average and one Data entry per
 * item. Numbers other than subid come as text and are parsed by the callers. Also read for the
 * result and msg of a deadline change.
 */
public class BeanCheckdetail {
    private boolean result;
    private String msg;
    private String enddate;
    private String allaverage;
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

    public String getAllaverage() {
        return allaverage;
    }

    public void setAllaverage(String allaverage) {
        this.allaverage = allaverage;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One item of the homework with its average.
     */
    public class Data {
        private String id;
        private String type;
        private int subid;
        private String typename;
        private String readtype;
        private String average;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getSubid() {
            return subid;
        }

        public void setSubid(int subid) {
            this.subid = subid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getReadtype() {
            return readtype;
        }

        public void setReadtype(String readtype) {
            this.readtype = readtype;
        }

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }
    }
}
