package com.nf.pay;

import e.b.a.m.b;

import java.util.ArrayList;
import java.util.List;

/**
 * A typed container of pay items. mValue starts empty, never null, so size() is always safe.
 */
public class NFPayList {

    @b(name = "mType")
    public int mType; // 类型

    @b(name = "mValue")
    public List<NFPayData> mValue = new ArrayList<>();

    public void addData(NFPayData nfPayData) {
        this.mValue.add(nfPayData);
    }

    public int size() {
        return this.mValue.size();
    }

}
