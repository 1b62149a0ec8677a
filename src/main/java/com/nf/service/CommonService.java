package com.nf.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Store helpers shared by the host's modules.
 */
public class CommonService {

    public static CommonService instance;

    /**
     * Created on first call and kept in instance.
     */
    public static CommonService getInstance() {
        if (instance == null) {
            instance = new CommonService();
        }
        return instance;
    }

    /**
     * Opens this app's store page in the store app, or on the web when no store app answers.
     */
    public void launchMarket(Activity activity) {
        String id = activity.getPackageName();
        try {
            // The market scheme needs a store app. Without one, startActivity throws
            // ActivityNotFoundException, and the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
