package com.gallaria.evenbus;

/**
 * Event: the paper sjid of the given type (for example "单元测试" or "听力练习") was added to
 * (add true) or removed from the homework being set; expected is its answering time.
 */
public class SetDelChoose {
    private boolean add;
    private String sjid;
    private String type;
    private int expected;

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public String getSjid() {
        return sjid;
    }

    public void setSjid(String sjid) {
        this.sjid = sjid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getExpected() {
        return expected;
    }

    public void setExpected(int expected) {
        this.expected = expected;
    }
}
