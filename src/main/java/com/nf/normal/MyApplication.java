/*
 * Application entry that, after the base setup, installs MultiDex and then initializes the ad SDK
 * and TalkingData with this application.
 */
package com.nf.normal;

import androidx.multidex.MultiDex;

import com.nf.emoSdk.EmoSdkService;
import com.nf.talkingdata.TalkingDataManager;

import app.host.MainApplication;

public class MyApplication extends MainApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        EmoSdkService.InitAtApplication(this);
        TalkingDataManager.InitApplication(this);
    }

}
