/*
 * Host activity that, in setupUnity, starts crash reporting, the ad SDK, Firebase and the Facebook
 * logger. The ad SDK is given listeners that relay ad status, rewards and the switch result to the
 * game. Activity results and permission results are passed on to the game's "Platform" object
 * after the normal handling has run.
 */
package com.nf.normal;

import android.content.Intent;
import android.os.Bundle;

import com.nf.ad.AdInfo;
import com.nf.emoSdk.EmoSdkService;
import com.beldetia.emosdk.EmoSdkSwitchListener;
import com.nf.facebook.FacebookLogger;
import com.nf.firebase.FBCrashlytics;
import com.nf.firebase.FirebaseManager;
import com.nf.service.UnitySendMessage;
import com.unity3d.player.UnityPlayer;

import app.lib.ad.AdListener;
import app.foreground.ActivityTracker;
import app.host.UnityBaseActivity;
import app.permission.PermissionRequest;

public class AppActivity extends UnityBaseActivity {


    @Override
    public void setupUnity() {

        // Crash reporting is started first, ahead of the ad SDK, Firebase and Facebook setup that
        // follow.
        FBCrashlytics.init(this, false);

        initEmoSdk();
        FirebaseManager.getInstance().init(this);
        initFacebookLogger();
    }

    public void initEmoSdk() {
        // Both listeners are registered before initActivity at the end of this method, so anything
        // that call reports already has a receiver.
        EmoSdkService.SetAdListener(new AdListener() {
            @Override
            public void onAdStatus(final AdInfo adInfo) {
                // Ad callbacks are moved onto the UI thread before reaching the game, and an
                // exception from the relay is printed instead of being thrown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UnitySendMessage.AdStatusListen(adInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onVideoReward(final AdInfo adInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UnitySendMessage.OnVideoAdReward(adInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        EmoSdkService.SetNFEmoSdkSwitchListener(new EmoSdkSwitchListener() {
            @Override
            public void onGetSwitchSuccess(boolean isAdListInfoSuccess) {
                // Unlike the ad callbacks, this is sent directly on the calling thread, as "1" for
                // success and "0" otherwise.
                UnityPlayer.UnitySendMessage("Platform", "EmoSdkSwitchListener", isAdListInfoSuccess ? "1" : "0");
            }
        });

        EmoSdkService.getInstance().initActivity(this, true);
    }

    public final void initFacebookLogger() {
        FacebookLogger.init(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the two codes are sent, joined by "|". For example, request 99007 with result -1
        // sends "99007|-1", and the Intent data is not passed on.
        UnitySendMessage.UnitySendMessage("Platform", "OnActivityResult", requestCode + "|" + resultCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the tracker right after the base onCreate, passing false as
        // the second argument.
        ActivityTracker.getInstance().setCurrentActivity(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EmoSdkService.getInstance().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The shared permission handler runs first, and then the game is told only the request
        // code, not the grant results.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        UnitySendMessage.UnitySendMessage("Platform", "OnRequestPermissionsResult", String.valueOf(requestCode));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
