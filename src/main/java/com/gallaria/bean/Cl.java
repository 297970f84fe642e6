package com.gallaria.bean;

/**
 * One class tile of a grade (getclassroom). choose says whose it is: 0 taught by this teacher, 1 by
 * another teacher, 2 free; the screen adds a tile with 3 to create a class.
 */
public class Cl {
    private int id;
    private int classid;
    private String name;
    private String tcid;
    private int choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTcid() {
        return tcid;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }
}
