package com.gallaria.evenbus;

import com.gallaria.bean.BeanHomework;

/**
 * Event: the papers of type ("单元测试" or "听力练习") as edited on the paper preview screen.
 */
public class SetPreviewUnitdata {
    private String type;
    private BeanHomework homework;

    public SetPreviewUnitdata(String type, BeanHomework homework) {
        this.type = type;
        this.homework = homework;
    }

    public String getType() {
        return type;
    }

    public BeanHomework getHomework() {
        return homework;
    }
}
