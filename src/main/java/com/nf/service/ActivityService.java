/*
 * Singleton that carries the host activity through its lifecycle. onCreate stores the activity and
 * callbacks, sets up the shared utilities and schedules staggered SDK loads on a main-looper
 * handler, so it must run before the other methods, which use mActivity. onStop records when the
 * app went to the background, and onResume uses that gap to decide whether to show a splash or an
 * open ad. renderView, showSplash and closeSplash control one splash ImageView, and the handler
 * schedules its closing.
 */
package com.nf.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nf.adapter.BaseAdapter;
import com.nf.common.lib.R;

import app.lib.ad.GameAdapter;
import app.adapters.AdapterManager;
import app.callback.MessageListener;
import app.callback.ResultListener;
import app.event.EventCenter;
import app.host.RemoteConfigAdapter;
import bi.tracking.BiTracker;
import app.util.AppInfoUtil;
import app.util.Logger;
import app.util.PrefsUtil;

public class ActivityService {

    public static ActivityService instance;
    public Activity mActivity;
    public MessageListener mHandleMessage;
    public ResultListener mResumeCallBack;
    public ImageView mImageView = null;
    public int mSplashResId;
    public boolean isSetSplash;
    /**
     * Starts at -1, is set to 0 only by onStop, and onResume runs its return flow only when it
     * reads 0.
     */
    public int isForeground = -1;//1前台 0后台

    /**
     * Both timestamps are System.currentTimeMillis values in milliseconds.
     */
    public long lock_screen_time_start = 0; //息屏时间
    public long lock_screen_time_end = 0; //亮屏时间

    /* 创建单例 */
    public static ActivityService getInstance() {
        if (null == instance) {
            instance = new ActivityService();
        }
        return instance;
    }

    /**
     * Does nothing until renderView has found the image view. Hiding is posted to the UI thread
     * because handler or SDK callers may run elsewhere.
     */
    public void closeSplash() {
        if (null != mImageView) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mImageView.setVisibility(View.GONE);
                }
            });
        }
    }

    public boolean isShowSplashAd() {
        // The remote value is in seconds and the gap in milliseconds. For example, 30 gives 30000,
        // and a start of 1000 with an end of 41000 gives 40000 > 30000, so the result is true.
        // After onResume resets the end to 0, the gap is negative and the result is false.
        if (lock_screen_time_end - lock_screen_time_start > RemoteConfigAdapter.getDouble("lock_screen_time_double") * 1000) {
            return true;
        } else {
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 99007 reaches the Play Core adapter, while the Play Games adapter
        // receives every result.
        if (requestCode == 99007){
            BaseAdapter adapter = AdapterManager.getAdapter("nf_google_play_core_lib");
            if (adapter != null) {
                adapter.onActivityResult(requestCode, resultCode, data);
            }
        }
        BaseAdapter adapter = AdapterManager.getAdapter("nf_google_play_games_lib");
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void onCreate(Activity activity, MessageListener handleMessage, ResultListener resumeCallBack) {
        mActivity = activity;
        mHandleMessage = handleMessage;
        mResumeCallBack = resumeCallBack;
        // Contexts are set before the adapter manager and BiTracker are initialized, which follow
        // in this method.
        PrefsUtil.setContext(mActivity.getApplication());
        AppInfoUtil.setContext(mActivity.getApplication());
        AdapterManager.getInstance().setActivity(mActivity);
        BiTracker.getInstance().init(mActivity);

        // Loads are staggered in milliseconds: open ad at 500, BytePlus at 1000, Play Games at
        // 1500, Hippo at 3000 and Play Core at 5000, all run on the main thread by myHandler.
        myHandler.sendEmptyMessageDelayed(MSG_LOBBY_OPEN_AD, 500);
        myHandler.sendEmptyMessageDelayed(MSG_LOAD_BYTE_PLUS, 1000);
        myHandler.sendEmptyMessageDelayed(MSG_LOAD_HIPPO, 3000);
        myHandler.sendEmptyMessageDelayed(MSG_LOAD_GCORE, 5000);
        myHandler.sendEmptyMessageDelayed(MSG_LOAD_GGAMES, 1500);
    }

    public void onDestroy() {
        Logger.logInfo("app onDestroy");
        GameAdapter ad = AdapterManager.getGameAdapter("AdLib");
        if (null != ad) {
            ad.onDestroy();
        }
    }

    public void onPause() {
        GameAdapter ad = AdapterManager.getGameAdapter("AdLib");
        if (null != ad) {
            ad.onPause();
        }
        BiTracker.getInstance().onBackground();
    }

    public void onResume() {
        GameAdapter ad = AdapterManager.getGameAdapter("AdLib");
        if (null != ad) {
            ad.onResume();
        }
        // Runs only after onStop set 0. When an interstitial or rewarded ad was showing at stop
        // time, onStop leaves the flag alone and no splash flow runs.
        if (isForeground == 0) {
            isForeground = 1;
            lock_screen_time_end = System.currentTimeMillis();
            String channelId = AppInfoUtil.getChannel();

            // A null channel is logged and treated as "", so the contains checks below are all
            // false and the resume callback branch is taken.
            if (channelId == null) {
                EventCenter.post("Firebase_Data_Log", "LogException", new Exception("onResume channelId is null"));
                channelId = "";
            }
            // google play 开屏广告
            if (channelId.contains("GooglePlay") || channelId.contains("GP_TP") || channelId.contains("GP_ADMOB") || channelId.contains("GP_Lite") || channelId.contains("GP_MAX")) {
                // For these channels the resource flag chooses between showing open ad type 7
                // straight away and the older splash flow with status 2.
                if (AppInfoUtil.getResourceBoolean(R.bool.lib_ad_open_splash)){
                    if (ad != null) {
                        ad.showAd(7, AppInfoUtil.getResourceString(R.string.lib_ad_splash_place_id));
                    }
                } else {
                    // 开关关闭情况下， 走原来流程
                    ActivityService.getInstance().showSplash(2);
                }
            } else if (mResumeCallBack != null) {
                // Other channels hand control to the callback given in onCreate, with a null
                // result.
                mResumeCallBack.onResult(null);
            }
            // Cleared after the flow so that isShowSplashAd returns false until the next stop and
            // resume.
            lock_screen_time_end = 0;
        }
        BiTracker.getInstance().onForeground();
    }

    public void setIsForeground() {
        isForeground = 1;
    }

    public void onStop() {
        GameAdapter ad = AdapterManager.getGameAdapter("AdLib");
        if (null != ad) {
            // Background time is not recorded while an interstitial or rewarded ad is on screen,
            // and with no AdLib adapter nothing is recorded at all.
            if (!ad.isShowIntOrRv) { // 正在播放广告不需要记录息屏时间
                isForeground = 0;
                lock_screen_time_start = System.currentTimeMillis();
            }
        }
    }

    public void setSplashResId(int resId) {
        mSplashResId = resId;
    }


    /**
     * The handler runs this for MSG_LOBBY_START_RENDER. The inflated layout is added on top of the
     * existing content, the splash image is set only for a non-zero resource id, and isSetSplash
     * records that it was set. The view always ends hidden until showSplash is called.
     */
    public void renderView() {
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.CENTER_HORIZONTAL;
        View mainView = LayoutInflater.from(mActivity).inflate(R.layout.nf_main_activity, null);
        if (null != mainView) {
            mActivity.addContentView(mainView, fp);
            mImageView = mActivity.findViewById(R.id.imageView);

            if (null != mImageView) {
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            if (0 != mSplashResId && null != mImageView) {
                isSetSplash = true;
                mImageView.setImageResource(mSplashResId);
            }
        }

        if (null != mImageView) {
            mImageView.setVisibility(View.GONE);
        }

    }

    /**
     * Posts to the same handler, so ids not handled there go to the listener given in onCreate.
     */
    public void sendEmptyMessageDelayed(int sendMessageID, long delayMillis) {
        myHandler.sendEmptyMessageDelayed(sendMessageID, delayMillis);
    }

    /**
     * After a long enough absence, the close is scheduled at 2500 ms when an ad is available and
     * otherwise at 1000 ms. Without the open-splash flag, an available interstitial (type 3) is
     * shown at 1500 ms, before the 2500 ms close. The image is made visible immediately, whatever
     * the branch.
     */
    public void showSplash(int status) {
        GameAdapter ad = AdapterManager.getGameAdapter("AdLib");
        boolean isShowSplashAd = getInstance().isShowSplashAd();

        if (isShowSplashAd) {
            if (AppInfoUtil.getResourceBoolean(R.bool.lib_ad_open_splash)){
                if (ActivityService.getInstance().isShowSplashAd() && ad != null) {
                    boolean open_splash = ad.checkAD(7, AppInfoUtil.getResourceString(R.string.lib_ad_splash_place_id));
                    if (open_splash) {
                        myHandler.sendEmptyMessageDelayed(MSG_LOBBY_START_DELAY_SPLASH_CLOSE, 2500);
                    }else {
                        myHandler.sendEmptyMessageDelayed(MSG_LOBBY_START_DELAY_SPLASH_CLOSE, 1000);
                    }
                } else {
                    myHandler.sendEmptyMessageDelayed(MSG_LOBBY_START_DELAY_SPLASH_CLOSE, 1000);
                }
            } else {
                boolean open_splash = ad != null && ad.checkAD(3, AppInfoUtil.getResourceString(R.string.lib_ad_int_place_id));
                if (open_splash) {
                    myHandler.sendEmptyMessageDelayed(MSG_LOBBY_START_DELAY_SPLASH_CLOSE, 2500);
                    myHandler.sendEmptyMessageDelayed(MSG_LOBBY_PLAY_OPEN_AD, 1500);
                }else {
                    myHandler.sendEmptyMessageDelayed(MSG_LOBBY_START_DELAY_SPLASH_CLOSE, 1000);
                }
            }
        } else {
            myHandler.sendEmptyMessageDelayed(MSG_LOBBY_START_DELAY_SPLASH_CLOSE, 1000);
        }

        showSplash();
    }

    public void showSplashAndResId(int splashResId) {
        setSplashResId(splashResId);
        showSplash();

    }

    /**
     * Sets the image only if renderView did not, so a resource id given later through
     * showSplashAndResId still takes effect on the first show.
     */
    public void showSplash() {
        if (null != mImageView) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (!isSetSplash) {
                        isSetSplash = true;
                        mImageView.setImageResource(mSplashResId);
                    }
                    mImageView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    protected static final int MSG_LOBBY_OPEN_AD = 1000;
    protected static final int MSG_LOBBY_START_RENDER = 1002; //开始渲染
    protected static final int MSG_LOBBY_START_DELAY_SPLASH_CLOSE = 1003; //开始关闭闪屏

    private static final int MSG_LOBBY_PLAY_OPEN_AD = 1004;

    public static final int MSG_LOAD_BYTE_PLUS = 6000;
    public static final int MSG_LOAD_HIPPO = 6100;
    public static final int MSG_LOAD_GCORE = 6200;
    public static final int MSG_LOAD_GGAMES = 6300;

    /**
     * Bound to the main looper, so every message is handled on the UI thread whichever thread sent
     * it.
     */
    public Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOBBY_OPEN_AD:
                    AdapterManager.getInstance().loadOpenAd();
                    break;
                case MSG_LOBBY_START_RENDER:
                    renderView();
                    break;
                case MSG_LOBBY_START_DELAY_SPLASH_CLOSE:
                    closeSplash();
                    break;
                case MSG_LOBBY_PLAY_OPEN_AD:
                    GameAdapter ga = AdapterManager.getGameAdapter("AdLib");
                    if (null != ga) {
                        ga.showAd(3, AppInfoUtil.getResourceString(R.string.lib_ad_int_place_id));
                    }
                    break;
                case MSG_LOAD_BYTE_PLUS:
                    AdapterManager.getInstance().loadBytePlus();
                    break;
                case MSG_LOAD_HIPPO:
                    AdapterManager.getInstance().loadHippoAnalytics();
                    break;
                case MSG_LOAD_GCORE:
                    AdapterManager.getInstance().loadGooglePlayCore();
                    break;
                case MSG_LOAD_GGAMES:
                    AdapterManager.getInstance().loadGooglePlayGames();
                    break;
                default:
                    // Ids not listed here go to the listener from onCreate and are dropped when
                    // none was given.
                    if (null != mHandleMessage) {
                        mHandleMessage.onMessage(msg);
                    }
                    break;
            }
        }
    };


}
