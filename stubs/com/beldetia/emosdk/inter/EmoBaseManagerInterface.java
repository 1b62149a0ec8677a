// Stand-in for the EmoSdk service's manager interface: the methods EmoSdkManager calls, spelled as
// it calls them (the service cannot be had here).
package com.beldetia.emosdk.inter;

import android.view.View;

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
import com.beldetia.emosdk.inter.pay.EmoPayEntity;

import java.util.List;
import java.util.Map;

public interface EmoBaseManagerInterface {
    void setLoginListener(EmoSdkLoginListener listener);

    void login();

    void logout();

    void getEarnSwitch(EmoSdkSwitchListener listener);

    void setEarnListener(EmoSdkEarnListener listener);

    void showWithdraw();

    void getGameCenterSwitch(EmoSdkSwitchListener listener);

    void traceEarnTask(Map<String, Integer> tasks);

    boolean nowTaskIsCompleted();

    void setGameDataListener(EmoSdkGameDataListener listener);

    void setGameData(Map<String, String> gameData);

    void showGameCenter();

    void showCustomerService();

    double userMoney();

    double userWithDrawMoney();

    void setActiveAdListener(EmoSdkInteractiveListener listener);

    boolean activeAdIsReady(String placementId);

    void loadActiveAd(String placementId);

    void showActiveAd(String placementId);

    double getAdRealRevenue(String placementId);

    void setBannerListener(EmoSdkBannerListener listener);

    View loadBanner(String placementId);

    void setBannerRefresh(String placementId, boolean flag);

    void setInterListener(EmoSdkInterstitialListener listener);

    boolean interAdIsReady(String placementId);

    void loadInterAd(String placementId);

    void showInterAd(String placementId);

    void setRewardListener(EmoSdkRewardListener listener);

    boolean rewardAdIsReady(String placementId);

    void loadRewardAd(String placementId);

    void showRewardAd(String placementId);

    List<EmoPayEntity> getGoods();

    void pay(EmoPayEntity payEntity);

    void setPayListener(EmoSdkPayListener listener);

    void traceEvent(String eventName, Map<String, String> extras);

    void getAdRevenue(String placementId, EmoSdkEarnRebateListener listener);

    void setLogEnable(boolean enable);

    boolean logIsEnable();
}
