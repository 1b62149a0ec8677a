/*
 * Groups NFPayData entries under one type value. The list starts empty, addData appends in call
 * order, and size returns the entry count.
 */
package com.nf.pay;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class NFPayList {

    @JSONField(name = "mType")
    public int mType; // 类型

    @JSONField(name = "mValue")
    public List<NFPayData> mValue = new ArrayList<>();

    public void addData(NFPayData nfPayData) {
        this.mValue.add(nfPayData);
    }

    public int size() {
        return this.mValue.size();
    }

}
