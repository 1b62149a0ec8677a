package com.nf.emoSdk.resultsData;

/**
 * Ad rebate result; revenue is in US cents.
 */
public class AdRevenueData extends CommonResultsData {
    /**
     * adId and revenue go into the JSON beside the common fields.
     */
    public String adId;
    public double revenue;

    public AdRevenueData(String callBackName, boolean success, int code, String message) {
        super(callBackName, success, code, message);
    }
}
