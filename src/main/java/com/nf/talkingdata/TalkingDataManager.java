/*
 * Registers one handler for TalkingData_OnEvent and logs each event's name and parameters under
 * the nf_talkingdata_lib tag.
 */
package com.nf.talkingdata;

import android.app.Application;

import com.nf.event.NFEvent;

import app.event.EventCenter;
import app.util.Logger;
import app.util.PooledBundle;

/**
 * TalkingData analytics; its SDK is not part of this build, so events are only logged.
 */
public class TalkingDataManager {

    public static TalkingDataManager instance;

    /**
     * Only the first call creates the instance and registers it; later calls do nothing, so events
     * are never logged twice.
     */
    public static void InitApplication(Application application) {
        if (instance == null) {
            instance = new TalkingDataManager();
            EventCenter.registerHandler("TalkingData_OnEvent", instance, "onEvent");
        }
    }

    private void onEvent(NFEvent event) {
        // Argument 0 is the event name and argument 1 holds optional parameters. A PooledBundle is
        // logged as its Bundle, anything else as it is, and a missing argument prints as null.
        Object params = event.getObject(1);
        Logger.logInfoTagged("nf_talkingdata_lib", event.getString()
                + " " + (params instanceof PooledBundle ? ((PooledBundle) params).getBundle() : params));
    }
}
