package com.gallaria.bean;

import java.util.List;

/**
 * The unit-test or listening papers to choose from (GetSJList, GetListenSJList).
 */
public class BeanUnitlist {
    private boolean result;
    private String msg;
    private List<Data> sjlist;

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

    public List<Data> getSjlist() {
        return sjlist;
    }

    public void setSjlist(List<Data> sjlist) {
        this.sjlist = sjlist;
    }

    /**
     * One paper: sjid is a whole number as text, expected the answer time. choose is screen state
     * only: whether it is picked for the homework.
     */
    public class Data {
        private String sjid;
        private String sjname;
        private int expected;
        private boolean choose;

        public String getSjid() {
            return sjid;
        }

        public void setSjid(String sjid) {
            this.sjid = sjid;
        }

        public String getSjname() {
            return sjname;
        }

        public void setSjname(String sjname) {
            this.sjname = sjname;
        }

        public int getExpected() {
            return expected;
        }

        public void setExpected(int expected) {
            this.expected = expected;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
