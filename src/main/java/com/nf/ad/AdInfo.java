/*
 * Describes one ad event (source, unit, type, status, eCPM, error and network fields) for JSON
 * transfer with fastjson, and keeps a static pool of reusable instances. Create takes the first
 * pooled object or builds a new one, then resets its string fields. The three-argument Create also
 * fills type, status and place id. Recycle returns an instance to the pool, and Clear empties it.
 */
package com.nf.ad;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class AdInfo {
    /**
     * 展示当前的广告的id
     */
    @JSONField(name = "adSourceId")
    public String adSourceId;

    /**
     * 广告代码位
     */
    @JSONField(name = "adUnitId")
    public String adUnitId;

    /**
     * 展示当前的广告的名称
     */
    @JSONField(name = "adSourceName")
    public String adSourceName;

    /**
     * 展示当前的广告类型
     */
    @JSONField(name = "mType")
    public int mType;

    /**
     * 展示广告事件
     */
    @JSONField(name = "mStatus")
    public int mStatus;

    /**
     * These transient fields are left out of Java serialization and are not reset by Create, so a
     * pooled object keeps its old values here.
     */
    public transient int mPrecisionType = 0;

    @JSONField(name = "ecpm")
    public String ecpm;

    @JSONField(name = "mErrorCode")
    public String mErrorCode;

    @JSONField(name = "mErrorMessage")
    public String mErrorMessage;

    @JSONField(name = "mNetWorkId")
    public String mNetWorkId;

    public transient String mAdPlatform;
    public transient String mFormat;
    public transient double mRevenue = 0;

    @JSONField(name = "mPlaceId")
    public String mPlaceId;

    /**
     * Created lazily by the first Create call; until then Recycle adds nothing.
     */
    public static List<AdInfo> mAdInfoPool;

    public static void Clear() {
        if (null != mAdInfoPool)
            mAdInfoPool.clear();
    }

    public static AdInfo Create() {
        if (null == mAdInfoPool)
            mAdInfoPool = new ArrayList<>();

        AdInfo adInfo;
        if (mAdInfoPool.size() > 0) {
            adInfo = mAdInfoPool.get(0);
            mAdInfoPool.remove(adInfo);
        } else {
            adInfo = new AdInfo();
        }
        adInfo.ecpm = "0";
        adInfo.adSourceName = "";
        adInfo.adUnitId = "";
        adInfo.adSourceId = "";
        adInfo.mErrorCode = "";
        adInfo.mErrorMessage = "";
        adInfo.mNetWorkId = "";

        return adInfo;
    }

    public static void Recycle(AdInfo adResultData) {
        if (null != mAdInfoPool)
            mAdInfoPool.add(adResultData);
    }

    public static AdInfo Create(int adType, int adFlag, String placeId) {
        AdInfo ad = AdInfo.Create();
        ad.mType = adType;
        ad.mStatus = adFlag;
        ad.mPlaceId = placeId;
        return ad;
    }
}
