/*
 * Runs the base startup and, after it completes, exposes the application through a static field.
 */
package app.host;

import android.app.Application;

public class MainApplication extends BaseApplication {
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
