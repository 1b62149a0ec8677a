/*
 * Carries a named callback's outcome back to the game as fastjson output of the runtime object, so
 * fields that subclasses such as AdRevenueData add appear in the same JSON.
 */
package com.nf.emoSdk.resultsData;

import com.alibaba.fastjson.JSON;

/**
 * Result handed back to the game; toString is its JSON.
 */
public class CommonResultsData {
    public String callBackName;
    public boolean success;
    public int code;
    public String message;
    /**
     * The constructor does not set these; they stay false and 0 unless a caller assigns them.
     */
    public boolean valueBool;
    public double valueDouble;

    public CommonResultsData(String callBackName, boolean success, int code, String message) {
        this.callBackName = callBackName;
        this.success = success;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
