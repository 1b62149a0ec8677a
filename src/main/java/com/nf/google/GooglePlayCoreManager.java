/*
 * Runs Google Play in-app review and update checks in response to "GooglePlayCore_customMethod"
 * events. init stores the activity, registers customMethod and immediately posts "appUpdate" if
 * the "nf_firebase_lib" adapter is registered. FirebaseManager.getInstance must therefore run
 * before init for that automatic check. The update checker is kept after use so onActivityResult
 * can pass results to it.
 */
package com.nf.google;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.nf.adapter.BaseAdapter;
import com.nf.event.NFEvent;

import app.adapters.AdapterManager;
import app.event.EventCenter;
import app.host.RemoteConfigAdapter;
import app.model.Payload;
import app.model.review.ReviewFlow;
import app.model.update.UpdateChecker;
import app.util.Logger;

public class GooglePlayCoreManager extends BaseAdapter {

    public static GooglePlayCoreManager instance;

    public Activity activity;

    public ReviewFlow reviewFlow;
    public UpdateChecker updateFlow;

    static public GooglePlayCoreManager getInstance() {
        if (instance == null) {
            instance = new GooglePlayCoreManager();
        }
        return instance;
    }

    // region EventCenter

    private void customMethod(NFEvent data) {
        String method;
        // An empty event type means the method name comes from the text field of a JSON Payload in
        // the event's string; otherwise the type itself is the name. Unknown names do nothing.
        if (data.mType.equals("")) {
            Payload payload = JSON.parseObject(data.getString(), Payload.class);
            method = payload.text;
        } else {
            method = data.mType;
        }

        switch (method) {
            case "gotoReview":
            case "GotoReview":
                if (reviewFlow == null) {
                    reviewFlow = new ReviewFlow();
                }
                reviewFlow.requestReview(activity);
                // Cleared after each request, so every review request builds a fresh ReviewFlow.
                reviewFlow = null;
                break;
            case "appUpdate":
                long appUpdateLong = RemoteConfigAdapter.getLong("app_update_long");
                Logger.logDebugTagged("nf_google_play_core_lib", "app_update_long=" + appUpdateLong);
                // The check runs only when the remote config value "app_update_long" is above
                // zero, so 0 or less disables it.
                if (appUpdateLong > 0) {
                    if (updateFlow == null) {
                        updateFlow = new UpdateChecker();
                    }
                    updateFlow.checkUpdate(activity);
                }
                break;
        }
    }

    // endregion

    // region App Lifecycles & Interface

    @Override
    public void init(Activity act) {
        activity = act;
        EventCenter.registerHandler("GooglePlayCore_customMethod", this, "customMethod");

        BaseAdapter adapter = AdapterManager.getAdapter("nf_firebase_lib");
        if (adapter != null) {
            EventCenter.post("GooglePlayCore_customMethod", "appUpdate");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is forwarded until an update check has created the checker.
        if (updateFlow != null) {
            updateFlow.onActivityResult(requestCode, resultCode, data);
        }
    }

    // endregion

}
