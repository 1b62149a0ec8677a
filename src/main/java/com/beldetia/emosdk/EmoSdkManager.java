/*
 * Static entry points that forward login, earning, game centre, ad, payment, event tracking and
 * logging calls to the shared SdkHolder.manager. Each forwarding method checks that manager for
 * null first. When it is null, void calls do nothing and queries return a fixed fallback of false,
 * 0.0, null or a new empty list. Nothing is stored in this class, so listeners and settings passed
 * before the manager is assigned are dropped rather than replayed, and registration has to follow
 * that assignment. The web receiver listener differs: it is read and written directly on SdkHolder
 * with no manager check.
 */
package com.beldetia.emosdk;

import android.view.View;

import com.beldetia.emosdk.inter.EmoBaseManagerInterface;
import com.beldetia.emosdk.inter.pay.EmoPayEntity;
import com.beldetia.emosdk.inter.system.EmoWebReceiverListener;
import com.beldetia.sdkother.holder.SdkHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmoSdkManager {
    /**
     * Version label for this SDK layer; EMO_SDK_RESOURCE_NAME below is a separate label, and
     * neither constant is read inside this class.
     */
    public static final String EMO_SDK_VERSION_NAME = "1.7.1";
    public static final String EMO_SDK_RESOURCE_NAME = "7.3";

    /**
     * Writes straight to SdkHolder without a manager check, so it can be set before the SDK
     * manager exists.
     */
    public static void setWebReceiverListener(EmoWebReceiverListener webReceiverListener) {
        SdkHolder.webReceiverListener = webReceiverListener;
    }

    public static EmoWebReceiverListener getWebReceiverListener() {
        return SdkHolder.webReceiverListener;
    }

    /**
     * 设置登录回调
     *
     * @param EmoSdkLoginListener @EmoSdkLoginListener
     */
    public static void setLoginListener(EmoSdkLoginListener EmoSdkLoginListener) {
        // Without a manager the listener is discarded, and it must be passed again once the
        // manager is set.
        if (SdkHolder.manager != null) {
            SdkHolder.manager.setLoginListener(EmoSdkLoginListener);
        }
    }

    /**
     * 登录
     */
    public static void login() {
        // With no manager no login is attempted, so no EmoSdkLoginListener callback fires.
        if (SdkHolder.manager != null) {
            SdkHolder.manager.login();
        }
    }

    /**
     * 注销仅仅指在APP内部注销，sdk内缓存的登录用户信息将会消失，不会影响OK平台上账号的登录态。
     */
    public static void logout() {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.logout();
        }
    }


    /**
     * 设置赚钱页面开关回调
     *
     * @param listener 回调
     */
    public static void getEarnSwitch(EmoSdkSwitchListener listener) {
        // If the manager is null the listener is never called, so a caller waiting for the switch
        // result gets no answer rather than false.
        if (SdkHolder.manager != null) {
            SdkHolder.manager.getEarnSwitch(listener);
        }
    }

    /**
     * 设置提现回调
     *
     * @param EmoSdkEarnListener @EmoSdkEarnListener
     */
    public static void setEarnListener(EmoSdkEarnListener EmoSdkEarnListener) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.setEarnListener(EmoSdkEarnListener);
        }
    }


    /**
     * 展示提现相关页面
     */
    public static void showWithdraw() {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.showWithdraw();
        }
    }

    /**
     * 游戏中心是否开启
     *
     * @param listener 回调
     */
    public static void getGameCenterSwitch(EmoSdkSwitchListener listener) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.getGameCenterSwitch(listener);
        }
    }

    /**
     * 分包获取用户的每日任务进度
     *
     * @param taskNames 任务名字
     */
    public static void traceEarnSingleTask(String[] taskNames) {
        // Maps each given name to -999 and sends the map down the same traceEarnTask path as the
        // public overload. Duplicate names collapse into one entry, e.g. {"walk","walk","spin"}
        // gives two entries, and a null array throws NullPointerException in this loop.
        HashMap<String, Integer> hashMap = new HashMap<>();
        for (String tempTask : taskNames) {
            hashMap.put(tempTask, -999);
        }
        // The map is built even when the manager is null, and is then discarded.
        if (SdkHolder.manager != null) {
            SdkHolder.manager.traceEarnTask(hashMap);
        }
    }

    /**
     *  获取用户的跳转任务
     * @param tasks 任务执行情况
     */
    public static void traceEarnTask(Map<String, Integer> tasks) {
        // Forwards the caller's map as given; traceEarnSingleTask also ends up here, with every
        // value set to -999.
        if (SdkHolder.manager != null) {
            SdkHolder.manager.traceEarnTask(tasks);
        }
    }

    // 当前每日任务是否都完成
    public static boolean nowTaskIsCompleted() {
        // Returns false both when tasks are unfinished and when no manager exists, so false alone
        // does not show the SDK is ready.
        if (SdkHolder.manager != null) {
            return SdkHolder.manager.nowTaskIsCompleted();
        }
        return false;
    }

    /**
     * 设置游戏数据回调
     *
     * @param EmoSdkGameDataListener @EmoSdkGameDataListener
     */
    public static void setGameDataListener(EmoSdkGameDataListener EmoSdkGameDataListener) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.setGameDataListener(EmoSdkGameDataListener);
        }
    }

    /**
     * 保存游戏数据
     *
     * @param gameData "gold"个人金豆
     *                 "prop"道具库存
     */
    public static void setGameData(Map<String, String> gameData) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.setGameData(gameData);
        }
    }

    /**
     * 展示游戏中心
     */
    public static void showGameCenter() {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.showGameCenter();
        }
    }

    /**
     * 打开客服系统操作
     */
    public static void showCustomerService() {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.showCustomerService();
        }
    }

    /**
     * 获取用户余额
     *
     * @return double 以美分为单位
     */
    public static double userMoney() {
        // 0.0 is also the fallback with no manager, so a zero balance cannot be told apart from an
        // uninitialised SDK.
        if (SdkHolder.manager != null) {
            return SdkHolder.manager.userMoney();
        }
        return 0.0;
    }

    /**
     * 获取用户可提现金额
     *
     * @return double 以美分为单位
     */
    public static double userWithdrawMoney() {
        // Same fallback as userMoney: 0.0 when no manager is set.
        if (SdkHolder.manager != null) {
            return SdkHolder.manager.userWithDrawMoney();
        }
        return 0.0;
    }


    /**
     * 活动广告, 点击活动广告回调
     *
     * @param EmoSdkInteractiveListener @EmoSdkInteractiveListener
     */
    public static void setActiveAdListener(EmoSdkInteractiveListener EmoSdkInteractiveListener) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.setActiveAdListener(EmoSdkInteractiveListener);
        }
    }

    /**
     * False without a manager, so a caller that gates showActiveAd on this check shows nothing
     * before the manager exists.
     */
    public static boolean activeAdIsReady(String placementId) {
        if (SdkHolder.manager != null) {
            return SdkHolder.manager.activeAdIsReady(placementId);
        }
        return false;
    }

    /**
     * 加载活动广告
     */
    public static void loadActiveAd(String placementId) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.loadActiveAd(placementId);
        }
    }

    /**
     * 展示活动广告
     */
    public static void showActiveAd(String placementId) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.showActiveAd(placementId);
        }
    }

    /**
     * 获取广告的收益
     */
    public static double getAdRealRevenue(String placementId) {

        // Reports 0.0 revenue when no manager is set.
        if (SdkHolder.manager != null) {
            return SdkHolder.manager.getAdRealRevenue(placementId);
        }

        return 0.0;
    }


    /**
     * BANNER广告 点击后
     *
     * @param EmoSdkBannerListener @EmoSdkBannerListener
     */
    public static void setBannerListener(EmoSdkBannerListener EmoSdkBannerListener) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.setBannerListener(EmoSdkBannerListener);
        }
    }

    /**
     * 加载BANNER广告
     */
    public static View loadBanner(String placementId) {
        // Returns null when no manager is set, so the caller must null-check the result before
        // adding the view to a layout.
        if (SdkHolder.manager != null) {
            return SdkHolder.manager.loadBanner(placementId);
        }
        return null;
    }

    /**
     * 设置广告自动刷新
     *
     * @param flag 开或者关
     */
    public static void setBannerRefresh(String placementId, boolean flag) {
        // Only forwards the flag; with no manager the refresh setting is lost, not kept for later.
        if (SdkHolder.manager != null) {
            SdkHolder.manager.setBannerRefresh(placementId, flag);
        }
    }


    /**
     * 插屏广告状态回调
     *
     * @param EmoSdkInterstitialListener @EmoSdkInterstitialListener
     */
    public static void setInterListener(EmoSdkInterstitialListener EmoSdkInterstitialListener) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.setInterListener(EmoSdkInterstitialListener);
        }
    }

    /**
     * False without a manager; same gating rule as activeAdIsReady.
     */
    public static boolean interAdIsReady(String placementId) {
        if (SdkHolder.manager != null) {
            return SdkHolder.manager.interAdIsReady(placementId);
        }
        return false;
    }

    /**
     * 加载插屏广告
     */
    public static void loadInterAd(String placementId) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.loadInterAd(placementId);
        }
    }

    /**
     * 展示插屏广告
     */
    public static void showInterAd(String placementId) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.showInterAd(placementId);
        }
    }


    /**
     * 激励视频广告
     *
     * @param EmoSdkRewardListener @EmoSdkRewardListener
     */
    public static void setRewardListener(EmoSdkRewardListener EmoSdkRewardListener) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.setRewardListener(EmoSdkRewardListener);
        }
    }

    /**
     * False without a manager; same gating rule as activeAdIsReady.
     */
    public static boolean rewardAdIsReady(String placementId) {
        if (SdkHolder.manager != null) {
            return SdkHolder.manager.rewardAdIsReady(placementId);
        }
        return false;
    }


    /**
     * 加载激励视频广告
     */
    public static void loadRewardAd(String placementId) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.loadRewardAd(placementId);
        }
    }


    /**
     * 展示激励视频广告
     */
    public static void showRewardAd(String placementId) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.showRewardAd(placementId);
        }
    }

    /**
     * 拉取所有商品
     *
     * @return 商品列表
     */
    public static List<EmoPayEntity> getGoods() {
        // Without a manager a new empty ArrayList is returned on each call, so callers can iterate
        // it without a null check, and changes to it touch nothing shared.
        if (SdkHolder.manager != null) {
            return SdkHolder.manager.getGoods();
        }
        return new ArrayList<EmoPayEntity>();
    }

    /**
     * 发起支付
     *
     * @param payEntity 支付实例对象
     */
    public static void pay(EmoPayEntity payEntity) {
        // With no manager the payment is silently skipped and no EmoSdkPayListener callback fires.
        if (SdkHolder.manager != null) {
            SdkHolder.manager.pay(payEntity);
        }
    }

    /**
     * 设置支付状态回调
     *
     * @param EmoSdkPayListener @EmoSdkPayListener
     */
    public static void setPayListener(EmoSdkPayListener EmoSdkPayListener) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.setPayListener(EmoSdkPayListener);
        }
    }

    public static void traceEvent(String eventName) {
        // Supplies a fresh empty extras map, so for this overload the manager receives a non-null
        // map even for events with no extra data.
        Map<String, String> hashMap = new HashMap<>();
        if (SdkHolder.manager != null) {
            SdkHolder.manager.traceEvent(eventName, hashMap);
        }
    }

    /**
     * Passes someExtra through unchanged, including null.
     */
    public static void traceEvent(String eventName, Map<String, String> someExtra) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.traceEvent(eventName, someExtra);
        }
    }

    /**
     * If the manager is null, the rebate listener receives neither success nor failure.
     */
    public static void getAdRevenue(String privateId, EmoSdkEarnRebateListener emoSdkEarnRebateListener) {
        if (SdkHolder.manager != null) {
            SdkHolder.manager.getAdRevenue(privateId, emoSdkEarnRebateListener);
        }
    }


    /**
     * 设置SDK的日志输出
     *
     * @param enable boolean 日志输出开关
     */
    public static void setLogEnable(boolean enable) {
        // The log switch is not kept here, so turning it on before the manager is set has no later
        // effect.
        if (SdkHolder.manager != null) {
            SdkHolder.manager.setLogEnable(enable);
        }
    }

    /**
     * 判断SDK的日志是否可输出
     *
     * @return boolean 日志输出开关是否开启
     */
    public static boolean logIsEnable() {
        // False without a manager, even if setLogEnable(true) was called earlier.
        if (SdkHolder.manager != null) {
            return SdkHolder.manager.logIsEnable();
        }
        return false;


    }

}
