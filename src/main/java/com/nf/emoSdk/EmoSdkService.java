/*
 * Bridges game requests to EmoSdkManager and to per-type ad sources as a singleton GameAdapter.
 * initAtApplication sets the ad unit ids and registers two EventCenter handlers. initActivity
 * stores the activity, builds ad sources into the static mAdMap keyed by ad type string, and can
 * run initData to register SDK listeners and start every source. customMethod then dispatches JSON
 * requests by executeName, customMethodByStringEvent answers queries with a serialized result, and
 * asynchronous revenue results return to Unity through PlatformCallBack. initActivity must run
 * before any request that touches mActivity or mGameData.
 */
package com.nf.emoSdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldetia.emosdk.EmoSdkEarnListener;
import com.beldetia.emosdk.EmoSdkEarnRebateListener;
import com.beldetia.emosdk.EmoSdkLoginListener;
import com.beldetia.emosdk.EmoSdkManager;
import com.beldetia.emosdk.EmoSdkPayListener;
import com.beldetia.emosdk.EmoSdkSwitchListener;
import com.beldetia.emosdk.inter.login.EmoUser;
import com.nf.ad.AdInfo;
import com.nf.emoSdk.adSource.AdBanner;
import com.nf.emoSdk.adSource.AdInteractive;
import com.nf.emoSdk.adSource.AdInterstitial;
import com.nf.emoSdk.adSource.AdReward;
import com.nf.emoSdk.resultsData.AdRevenueData;
import com.nf.emoSdk.resultsData.CommonResultsData;
import com.nf.event.NFEvent;
import com.nf.jni.JniService;

import app.lib.ad.AdListener;
import app.lib.ad.AdSource;
import app.lib.ad.GameAdapter;
import app.adapters.AdapterManager;
import app.event.EventCenter;
import app.util.KeyTypeUtil;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EmoSdkService extends GameAdapter {

    /**
     * Set once by getInstance, which also registers it with AdapterManager under "AdLib".
     */
    public static EmoSdkService instance;
    public Activity mActivity = null;
    /**
     * Static target that mEmoSdkSwitchListener forwards switch results to. It is read at callback
     * time, so it can be set after initActivity.
     */
    public static EmoSdkSwitchListener mNFEmoSdkSwitchListener;
    /**
     * Task values keyed by name: traceEarnTask writes them and onGetTaskInfo reads them. Null
     * until initActivity runs.
     */
    public Map<String, Integer> mGameData;
    public EmoSdkSwitchListener mEmoSdkSwitchListener;
    /**
     * An empty or "NullOrEmpty" unit id makes initNewObj skip that ad type.
     */
    public String RewardAd_AdUnitId = "";
    public String InterstitialAd_AdUnitId = "";
    public String BannerAd_AdUnitId = "";
    public String InteractiveAd_AdUnitId = "";
    public String TestAB = "A";
    /**
     * Callback names stored by getAdRevenue for the rewarded and interactive ids, read when the
     * rebate result arrives.
     */
    public String mGetInteractiveAdRevenueCallBackName = "";
    public String mGetRewardAdRevenueCallBackName = "";

    public EmoSdkService() {
    }

    public static void InitAtApplication(Application activity) {
        getInstance().initAtApplication(activity);
    }

    public static void SetNFEmoSdkSwitchListener(EmoSdkSwitchListener listener) {
        mNFEmoSdkSwitchListener = listener;
    }

    /**
     * Keys are decimal ad types: "4" reward, "2" banner, "3" interstitial, "11" interactive. The
     * map is static, so entries outlive any one activity.
     */
    public static Map<String, AdSource> mAdMap = new HashMap<>();
    public static AdListener mAdListener;
    /**
     * 更新适配器类的广告监听
     *
     * @param listener 监听接口
     */
    public static void SetAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public static AdListener GetAdListener() {
        return mAdListener;
    }

    @Override
    public void initAtApplication(Application activity) {
        super.initAtApplication(activity);

        // The metadata lookup only gates the assignments below. If it fails, the unit ids stay ""
        // and initNewObj later creates no ad sources.
        ApplicationInfo appInfo = null;
        try {
            appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            RewardAd_AdUnitId = "rewarded_1";
            InterstitialAd_AdUnitId = "interstitial_1";
            BannerAd_AdUnitId = "banner_1";
            InteractiveAd_AdUnitId = "interactive_1";
            // TestAB holds the A/B group, "A", for which getEmoTestAB reports true.
            TestAB = "A";
        }
        // These strings match the method names below, so renaming either method needs a matching
        // edit here.
        EventCenter.registerHandler("EmoSdk_customMethod", this, "customMethod");
        EventCenter.registerHandler("EmoSdk_customMethodByString", this, "customMethodByStringEvent");
    }

    /**
     * Looks up the type's decimal string, e.g. 4 gives "4" and the AdReward; an unregistered type
     * such as 1 gives null.
     */
    private AdSource getAdObj(int adType) {
        String strType = "" + adType;
        if (mAdMap.containsKey(strType)) {
            return mAdMap.get(strType);
        }
        return null;
    }

    /**
     * Creates the instance lazily; the AdapterManager registration happens only on the first call.
     */
    public static EmoSdkService getInstance() {
        if (instance == null) {
            instance = new EmoSdkService();
            AdapterManager.register("AdLib", instance);
        }
        return instance;
    }

    /**
     * Initialises only the source for one type; a type with no source is ignored.
     */
    private void initAdByType(int adType) {
        AdSource adSource = getAdObj(adType);
        if (adSource != null) {
            adSource.initAd();
        }
    }


    /**
     * put replaces any earlier source of the same type, so a second initActivity rebinds each
     * configured type to the new activity.
     */
    private void initNewObj() {
        if (!TextUtils.isEmpty(RewardAd_AdUnitId) && !Objects.equals(RewardAd_AdUnitId, "NullOrEmpty")) {
            AdReward rewardAd = new AdReward(mActivity, RewardAd_AdUnitId);
            mAdMap.put("4", rewardAd);
        }
        if (!TextUtils.isEmpty(BannerAd_AdUnitId) && !Objects.equals(BannerAd_AdUnitId, "NullOrEmpty")) {
            // Banner 1 正常广告类型 ， 2 压屏广告 都用 Banner 接口，特殊化设置一下
            AdBanner bannerAd = new AdBanner(mActivity, BannerAd_AdUnitId, 2);
            mAdMap.put("2", bannerAd);
        }
        if (!TextUtils.isEmpty(InterstitialAd_AdUnitId) && !Objects.equals(InterstitialAd_AdUnitId, "NullOrEmpty")) {
            AdInterstitial interstitialAd = new AdInterstitial(mActivity, InterstitialAd_AdUnitId);
            mAdMap.put("3", interstitialAd);
        }
        if (!TextUtils.isEmpty(InteractiveAd_AdUnitId) && !Objects.equals(InteractiveAd_AdUnitId, "NullOrEmpty")) {
            // The interactive source is created with type 11, matching its map key.
            AdInteractive interactiveAd = new AdInteractive(mActivity, InteractiveAd_AdUnitId, 11);
            mAdMap.put("11", interactiveAd);
        }
    }

    // 统一回调接口
    public void PlatformCallBack(String callBackData) {
        // Sends the string to the Unity object "Platform", method "PlatformCallBack".
        JniService.UnitySendMessage("Platform", "PlatformCallBack", callBackData);
    }

    public void initActivity(Activity activity, boolean defaultInit) {

        // mActivity must be set before initNewObj, which hands it to each ad source.
        mActivity = activity;
        mGameData = new HashMap<>();
        initNewObj();

        mEmoSdkSwitchListener = new EmoSdkSwitchListener() {
            @Override
            public void onGetSwitchSuccess(boolean success) {
                if (mNFEmoSdkSwitchListener != null) {
                    mNFEmoSdkSwitchListener.onGetSwitchSuccess(success);
                }
            }
        };
        // With defaultInit false, listeners and ad sources stay uninitialised and no switch query
        // is made until an "initData" request arrives.
        if (defaultInit) {
            initData();
            EmoSdkManager.getEarnSwitch(mEmoSdkSwitchListener);
        }
    }

    /**
     * Registers pay, earn and login listeners with EmoSdkManager, then initialises every ad
     * source. Calling it again registers fresh listeners and initialises the sources again.
     */
    public void initData() {
        EmoSdkManager.setPayListener(new EmoSdkPayListener() {
            @Override
            public void onSuccess(String s, String s1, String s2) {

            }

            @Override
            public void onFail(String s, String s1, String s2, String s3) {

            }

            @Override
            public void onCancel(String s) {

            }
        });

        EmoSdkManager.setEarnListener(new EmoSdkEarnListener() {
            @Override
            public int onGetTaskInfo(String key) {
                // Unknown task keys report 0.
                if (mGameData.containsKey(key)) {
                    return mGameData.get(key);
                }
                return 0;
            }

            @Override
            public void onTaskFinish(double value) {
                // Task finish and balance changes reach the ad listener as an AdInfo with status
                // 12 and the callback name in adSourceId. The value itself is not passed, and the
                // listener must already be set.
                AdInfo adResultData = AdInfo.Create();
                adResultData.adSourceId = "onTaskFinish";
                adResultData.mStatus = 12;
                EmoSdkService.GetAdListener().onAdEvent(adResultData);
            }

            @Override
            public void onUserBalanceChanged(double balance) {
                AdInfo adResultData = AdInfo.Create();
                adResultData.adSourceId = "onUserBalanceChanged";
                adResultData.mStatus = 12;
                EmoSdkService.GetAdListener().onAdEvent(adResultData);
            }
        });

        EmoSdkManager.setLoginListener(new EmoSdkLoginListener() {


            @Override
            public void onLoginSuccess(EmoUser user) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onLoginFail(String message) {

            }
        });

        initSubSdk();
    }

    public void customMethod(NFEvent event) {
        String result = event.getString();
        CallData jsonData = JSON.parseObject(result, CallData.class);
        // A JSON body without executeName makes this switch throw NullPointerException; unknown
        // names do nothing.
        switch (jsonData.executeName) {
            case "initData":
                initData();
                break;
            case "showAd":
                showAdByJson(jsonData);
                break;
            case "hideAd":
                hideAd(jsonData);
                break;
            case "traceEvent":
                traceEvent(jsonData);
                break;
            case "getEarnSwitch":
                getEarnSwitch(jsonData);
                break;
            case "getAdRevenue":
                getAdRevenue(jsonData);
                break;
            case "showWithdraw":
                showWithdraw(jsonData);
                break;
            case "traceEarnTask":
                traceEarnTask(jsonData);
                break;
            case "traceEarnSingleTask":
                traceEarnSingleTask(jsonData);
                break;
            case "login":
                EmoSdkManager.login();
                break;
            case "logout":
                EmoSdkManager.logout();
                break;
            case "showCustomerService":
                EmoSdkManager.showCustomerService();
                break;
        }
    }

    public String customMethodByStringEvent(NFEvent event) {
        CallData jsonData = JSON.parseObject(event.getString(), CallData.class);
        // Defaults to success with code 0, so an unknown executeName returns this result with no
        // value set.
        CommonResultsData resultsData = new CommonResultsData(jsonData.callBackName, true, 0, "");
        switch (jsonData.executeName) {
            case "isReadyByAD":
                resultsData.valueBool = checkAD(jsonData.adType, jsonData.placeId);
                break;
            case "getUserMoney":
                resultsData.valueDouble = EmoSdkManager.userMoney();
                break;
            case "getEmoTestAB":
                // True only while TestAB is "A", which initAtApplication assigns.
                resultsData.valueBool = Objects.equals(TestAB, "A");
                break;
            case "getAdRealRevenue":
                resultsData.valueDouble = EmoSdkManager.getAdRealRevenue(jsonData.adId);
                break;
            case "nowTaskIsCompleted":
                resultsData.valueBool = EmoSdkManager.nowTaskIsCompleted();
                break;
        }
        return resultsData.toString();
    }

    @Override
    public void closeAd(int adType) {
        AdSource adSource = getAdObj(adType);
        if (adSource != null) {
            adSource.closeAd();
        } else {
            Logger.logDebug("closeAd Ad " + adType + " obj is null");
        }
    }

    /**
     * Wraps the arguments in a CallData so direct calls and JSON showAd requests share _showAd.
     */
    @Override
    public void showAd(int adType, String placeId) {
        CallData callData = new CallData();
        callData.adType = adType;
        callData.placeId = placeId;
        _showAd(callData);
    }

    /**
     * Hands placeId to the source's showAd; a missing type is only logged.
     */
    public void _showAd(CallData jsonData) {
        AdSource adSource = getAdObj(jsonData.adType);
        if (adSource != null) {
            adSource.showAd(jsonData.placeId);
        } else {
            Logger.logDebug("showAd Ad " + jsonData.adType + " obj is null");
        }
    }

    /**
     * Starts loading the source for the type; placeId is not used.
     */
    @Override
    public void onLoadAD(int adType, String placeId) {
        AdSource adSource = getAdObj(adType);
        if (adSource != null) {
            adSource.loadAd();
        } else {
            Logger.logDebug("closeAd Ad " + adType + " obj is null");
        }
    }

    /**
     * A missing source reports not ready; placeId is not used.
     */
    @Override
    public boolean checkAD(int adType, String placeId) {
        AdSource adSource = getAdObj(adType);
        if (adSource != null) {
            return adSource.isReady();
        } else {
            Logger.logDebug("closeAd Ad " + adType + " obj is null");
            return false;
        }
    }

    public void initSubSdk() {
        // Covers every source in the static map, including any left by an earlier activity.
        for (String key : mAdMap.keySet()) {
            AdSource adSource = mAdMap.get(key);
            if (adSource != null) {
                adSource.initAd();
            }
        }
    }

    public void traceEvent(CallData jsonData) {
        Map<String, String> eventData = new HashMap<>();
        if (jsonData.eventData != null) {
            // Values become strings with String.valueOf, e.g. 3 becomes "3" and null becomes
            // "null".
            for (String key : jsonData.eventData.keySet()) {
                eventData.put(key, String.valueOf(jsonData.eventData.get(key)));
            }
        }
        EmoSdkManager.traceEvent(jsonData.eventName, eventData);
    }

    public void traceEarnTask(CallData jsonData) {
        Map<String, Integer> recordData = new HashMap<>();
        if (jsonData.eventData != null) {
            for (String key : jsonData.eventData.keySet()) {
                // The int cast needs each value to be an Integer at runtime, or it throws.
                // mGameData must already exist, so initActivity has to run first.
                mGameData.put(key, (int) jsonData.eventData.get(key));
                // 记录数据
                recordData.put(key, (int) jsonData.eventData.get(key));
            }
        }
        // The batch goes to EmoSdkManager only when eventName is empty; otherwise the values are
        // just stored for onGetTaskInfo.
        if (KeyTypeUtil.isEmptyString(jsonData.eventName)) {
            EmoSdkManager.traceEarnTask(recordData);
        }

    }

    public void traceEarnSingleTask(CallData jsonData) {
        EmoSdkManager.traceEarnSingleTask(new String[]{jsonData.eventName});
    }

    public void getEarnSwitch(CallData jsonData) {
        EmoSdkManager.getEarnSwitch(mEmoSdkSwitchListener);
    }

    public void showWithdraw(CallData jsonData) {
        // Runs on the UI thread through mActivity, so it needs initActivity to have run.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmoSdkManager.showWithdraw();
            }
        });
    }

    /**
     * Show and hide requests also run on the UI thread through mActivity.
     */
    public void showAdByJson(CallData jsonData) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _showAd(jsonData);
            }
        });
    }

    public void hideAd(CallData jsonData) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeAd(jsonData.adType);
            }
        });
    }

    public void getAdRevenue(CallData jsonData) {
        // Only one callback name is kept per ad id, so a second request made before the first
        // returns overwrites it.
        if (Objects.equals(jsonData.adId, "rewarded_1")) {
            mGetRewardAdRevenueCallBackName = jsonData.callBackName;
        } else if (Objects.equals(jsonData.adId, "interactive_1")) {
            mGetInteractiveAdRevenueCallBackName = jsonData.callBackName;
        }
        EmoSdkManager.getAdRevenue(jsonData.adId, new EmoSdkEarnRebateListener() {
            @Override
            public void onGetRebateFail(String adpid) {
                String callBackName;
                // Any id other than "rewarded_1" is answered with the interactive callback name.
                if (Objects.equals(adpid, "rewarded_1")) {
                    callBackName = mGetRewardAdRevenueCallBackName;
                } else {
                    callBackName = mGetInteractiveAdRevenueCallBackName;
                }
                // Failure sends a result shaped like success, with revenue 0.
                AdRevenueData resultsData = new AdRevenueData(callBackName, true, 0, null);
                resultsData.adId = adpid;
                resultsData.revenue = 0;
                Logger.logInfo("AdRevenue Fail");
                PlatformCallBack(resultsData.toString());
            }

            @Override
            public void onGetRebateSuccess(String adpid, double revenue) {
                // Success forwards the SDK's revenue unchanged under the matched callback name.
                String callBackName;
                if (Objects.equals(adpid, "rewarded_1")) {
                    callBackName = mGetRewardAdRevenueCallBackName;
                } else {
                    callBackName = mGetInteractiveAdRevenueCallBackName;
                }
                AdRevenueData resultsData = new AdRevenueData(callBackName, true, 0, null);
                resultsData.adId = adpid;
                resultsData.revenue = revenue;
                Logger.logInfo("AdRevenue Success: " + adpid + " " + revenue);
                PlatformCallBack(resultsData.toString());
            }
        });
    }
}
