// Stand-in for the EmoSdk ad, earn, login and billing service (the service cannot be had here).
// Ads load and show at once; every callback comes later on the main thread. Balance, revenue and
// task completion come only from what was called. Billing answers unpaid. Each call is recorded
// and logged (tag EmoSdk).
package com.beldetia.sdkother.holder;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.beldetia.emosdk.EmoSdkBannerListener;
import com.beldetia.emosdk.EmoSdkEarnListener;
import com.beldetia.emosdk.EmoSdkEarnRebateListener;
import com.beldetia.emosdk.EmoSdkGameDataListener;
import com.beldetia.emosdk.EmoSdkInteractiveListener;
import com.beldetia.emosdk.EmoSdkInterstitialListener;
import com.beldetia.emosdk.EmoSdkLoginListener;
import com.beldetia.emosdk.EmoSdkPayListener;
import com.beldetia.emosdk.EmoSdkRewardListener;
import com.beldetia.emosdk.EmoSdkSwitchListener;
import com.beldetia.emosdk.inter.EmoBaseManagerInterface;
import com.beldetia.emosdk.inter.login.EmoUser;
import com.beldetia.emosdk.inter.pay.EmoPayEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmoSdkStandIn implements EmoBaseManagerInterface {
    /** US cents earned by one ad impression, and by one traced task step. */
    public static final double CENTS_PER_IMPRESSION = 1.5;
    public static final double CENTS_PER_TASK_STEP = 10;

    public final List<String> calls = new ArrayList<>();
    public final Set<String> ready = new HashSet<>();
    public final Map<String, Integer> tasks = new HashMap<>();
    public final Map<String, Double> revenue = new HashMap<>();
    public double balance;
    public boolean loggedIn;
    public boolean logEnabled;

    private final Handler main = new Handler(Looper.getMainLooper());
    private EmoSdkLoginListener loginListener;
    private EmoSdkEarnListener earnListener;
    private EmoSdkPayListener payListener;
    private EmoSdkInteractiveListener activeListener;
    private EmoSdkBannerListener bannerListener;
    private EmoSdkInterstitialListener interListener;
    private EmoSdkRewardListener rewardListener;

    private void record(String call) {
        calls.add(call);
        Log.i("EmoSdk", call);
    }

    private void later(Runnable r) {
        main.post(r);
    }

    private void load(String kind, String id, Runnable onLoaded) {
        record("load" + kind + ":" + id);
        ready.add(kind + ":" + id);
        later(onLoaded);
    }

    /** Takes the ready mark of a shown ad and books its revenue; false when it was not ready. */
    private boolean show(String kind, String id) {
        record("show" + kind + ":" + id);
        if (!ready.remove(kind + ":" + id)) {
            return false;
        }
        revenue.merge(id, CENTS_PER_IMPRESSION, Double::sum);
        return true;
    }

    @Override
    public void setLoginListener(EmoSdkLoginListener listener) {
        record("setLoginListener");
        loginListener = listener;
    }

    @Override
    public void login() {
        record("login");
        loggedIn = true;
        later(() -> loginListener.onLoginSuccess(new EmoUser()));
    }

    @Override
    public void logout() {
        record("logout");
        loggedIn = false;
        later(() -> loginListener.onLogout());
    }

    @Override
    public void getEarnSwitch(EmoSdkSwitchListener listener) {
        record("getEarnSwitch");
        later(() -> listener.onGetSwitchSuccess(true));
    }

    @Override
    public void setEarnListener(EmoSdkEarnListener listener) {
        record("setEarnListener");
        earnListener = listener;
    }

    @Override
    public void showWithdraw() {
        record("showWithdraw" + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : ""));
    }

    @Override
    public void getGameCenterSwitch(EmoSdkSwitchListener listener) {
        record("getGameCenterSwitch");
        later(() -> listener.onGetSwitchSuccess(true));
    }

    /** A count of -999 asks the game for the task's current count. Each step up earns cents. */
    @Override
    public void traceEarnTask(Map<String, Integer> reported) {
        record("traceEarnTask:" + reported);
        later(() -> {
            double earned = 0;
            for (Map.Entry<String, Integer> entry : reported.entrySet()) {
                int count = entry.getValue() == -999 ? earnListener.onGetTaskInfo(entry.getKey()) : entry.getValue();
                Integer before = tasks.put(entry.getKey(), count);
                earned += Math.max(0, count - (before == null ? 0 : before)) * CENTS_PER_TASK_STEP;
            }
            if (earned > 0) {
                balance += earned;
                earnListener.onTaskFinish(earned);
                earnListener.onUserBalanceChanged(balance);
            }
        });
    }

    @Override
    public boolean nowTaskIsCompleted() {
        if (tasks.isEmpty()) {
            return false;
        }
        for (int count : tasks.values()) {
            if (count <= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setGameDataListener(EmoSdkGameDataListener listener) {
        record("setGameDataListener");
    }

    @Override
    public void setGameData(Map<String, String> gameData) {
        record("setGameData:" + gameData);
    }

    @Override
    public void showGameCenter() {
        record("showGameCenter");
    }

    @Override
    public void showCustomerService() {
        record("showCustomerService");
    }

    @Override
    public double userMoney() {
        return balance;
    }

    @Override
    public double userWithDrawMoney() {
        return balance;
    }

    @Override
    public void setActiveAdListener(EmoSdkInteractiveListener listener) {
        activeListener = listener;
    }

    @Override
    public boolean activeAdIsReady(String placementId) {
        return ready.contains("ActiveAd:" + placementId);
    }

    @Override
    public void loadActiveAd(String placementId) {
        load("ActiveAd", placementId, () -> activeListener.onAdLoaded(placementId));
    }

    @Override
    public void showActiveAd(String placementId) {
        if (show("ActiveAd", placementId)) {
            later(() -> {
                activeListener.onAdImpression(placementId);
                activeListener.onAdClosed(placementId);
            });
        } else {
            later(() -> activeListener.onError(placementId, "not ready"));
        }
    }

    @Override
    public double getAdRealRevenue(String placementId) {
        return revenue.getOrDefault(placementId, 0.0);
    }

    @Override
    public void setBannerListener(EmoSdkBannerListener listener) {
        bannerListener = listener;
    }

    @Override
    public View loadBanner(String placementId) {
        FrameLayout banner = new FrameLayout(ActivityThread.currentApplication());
        load("Banner", placementId, () -> bannerListener.onAdLoaded(placementId));
        return banner;
    }

    @Override
    public void setBannerRefresh(String placementId, boolean flag) {
        record("setBannerRefresh:" + placementId + ":" + flag);
    }

    @Override
    public void setInterListener(EmoSdkInterstitialListener listener) {
        interListener = listener;
    }

    @Override
    public boolean interAdIsReady(String placementId) {
        return ready.contains("InterAd:" + placementId);
    }

    @Override
    public void loadInterAd(String placementId) {
        load("InterAd", placementId, () -> interListener.onAdLoaded(placementId));
    }

    @Override
    public void showInterAd(String placementId) {
        if (show("InterAd", placementId)) {
            later(() -> {
                interListener.onAdImpression(placementId);
                interListener.onAdClosed(placementId);
            });
        } else {
            later(() -> interListener.onError(placementId, "not ready"));
        }
    }

    @Override
    public void setRewardListener(EmoSdkRewardListener listener) {
        rewardListener = listener;
    }

    @Override
    public boolean rewardAdIsReady(String placementId) {
        return ready.contains("RewardAd:" + placementId);
    }

    @Override
    public void loadRewardAd(String placementId) {
        load("RewardAd", placementId, () -> rewardListener.onAdLoaded(placementId));
    }

    @Override
    public void showRewardAd(String placementId) {
        if (show("RewardAd", placementId)) {
            later(() -> {
                rewardListener.onAdImpression(placementId);
                rewardListener.onAdVideoStart(placementId);
                rewardListener.onAdVideoCompleted(placementId);
                rewardListener.onEarnedReward(placementId);
                rewardListener.onAdClosed(placementId);
            });
        } else {
            later(() -> rewardListener.onError(placementId, "not ready"));
        }
    }

    @Override
    public List<EmoPayEntity> getGoods() {
        record("getGoods");
        return new ArrayList<>();
    }

    @Override
    public void pay(EmoPayEntity payEntity) {
        record("pay");
        later(() -> payListener.onFail("", "", "UNPAID", "billing stand-in: not paid"));
    }

    @Override
    public void setPayListener(EmoSdkPayListener listener) {
        record("setPayListener");
        payListener = listener;
    }

    @Override
    public void traceEvent(String eventName, Map<String, String> extras) {
        record("traceEvent:" + eventName + extras);
    }

    /** Pays back what the unit's impressions earned; a unit with none fails. */
    @Override
    public void getAdRevenue(String placementId, EmoSdkEarnRebateListener listener) {
        record("getAdRevenue:" + placementId);
        double earned = getAdRealRevenue(placementId);
        later(() -> {
            if (earned > 0) {
                listener.onGetRebateSuccess(placementId, earned);
            } else {
                listener.onGetRebateFail(placementId);
            }
        });
    }

    @Override
    public void setLogEnable(boolean enable) {
        logEnabled = enable;
    }

    @Override
    public boolean logIsEnable() {
        return logEnabled;
    }
}
