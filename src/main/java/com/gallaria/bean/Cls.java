package com.gallaria.bean;

/**
 * One class the teacher teaches, by id (text) and name. choose is screen state only: whether it is
 * picked.
 */
public class Cls {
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
