/*
 * Base class whose SDK setup, activity init and activity-result hooks are empty, for subclasses to
 * override.
 */
package com.nf.adapter;

import android.app.Activity;
import android.content.Intent;

public class BaseAdapter {

    public void initSdk() {

    }

    public void init(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
