package com.gallaria.evenbus;

import com.gallaria.bean.BeanHomework;

/**
 * Event: the read-along homework as edited on the preview screen.
 */
public class SetPreviewData {
    private BeanHomework homework;

    public SetPreviewData(BeanHomework homework) {
        this.homework = homework;
    }

    public BeanHomework getHomework() {
        return homework;
    }
}
