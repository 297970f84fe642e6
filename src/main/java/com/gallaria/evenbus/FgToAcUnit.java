package com.gallaria.evenbus;

import com.gallaria.bean.BeanUnitDetail;

/**
 * Event from a paper's question page to its activity: question n of section m now holds tmlist,
 * with the student's latest answers.
 */
public class FgToAcUnit {
    private int m;
    private int n;
    private BeanUnitDetail.Tmlist tmlist;

    public FgToAcUnit(int m, int n, BeanUnitDetail.Tmlist tmlist) {
        this.m = m;
        this.n = n;
        this.tmlist = tmlist;
    }

    public int getM() {
        return m;
    }

    public int getN() {
        return n;
    }

    public BeanUnitDetail.Tmlist getTmlist() {
        return tmlist;
    }
}
