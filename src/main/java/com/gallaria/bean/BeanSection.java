package com.gallaria.bean;

import java.util.List;

/**
 * A list of school sections or subjects (GetSection, Subjectlist). Also read for the result and msg
 * of UpdateUser.
 */
public class BeanSection {
    private boolean result;
    private String msg;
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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One section or subject.
     */
    public class Data {
        private int TypeID;
        private String TypeName;

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }
    }
}
