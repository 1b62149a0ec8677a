/*
 * At process start, hands the application context to the preference, app-info and context holders,
 * then initialises the logger's debug flag and records a first open through BiTracker, in that
 * order.
 */
package app.host;

import android.app.Application;
import android.content.res.Configuration;

import bi.tracking.BiTracker;
import app.util.AppInfoUtil;
import app.util.ContextHolder;
import app.util.Logger;
import app.util.PrefsUtil;

public class BaseApplication extends Application {
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PrefsUtil.setContext(this);
		AppInfoUtil.setContext(this);
		Logger.initDebugFlag();
		ContextHolder.setContext(this);
		BiTracker.getInstance().recordFirstOpen();
	}

}
