/*
 * Estimates whether an activity's screen shows an on-screen navigation bar. On API 17 and up it
 * compares display sizes; below that it checks for hardware keys. The compat variant first applies
 * two manufacturer-specific settings.
 */
package ads.core;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class NavigationBarUtils {

    public static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar;
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // getSize leaves out system decoration while getRealSize does not, so 2340 against
            // 2208 rows means a bar. Only heights are compared.
            hasNavigationBar = realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // A hardware menu or back key is taken to mean there is no on-screen bar.
            if (menu || back) {
                hasNavigationBar = false;
            } else {
                hasNavigationBar = true;
            }
        }
        return hasNavigationBar;
    }

    public static boolean hasNavigationBarCompat(Activity activity) {
        if (Build.VERSION.SDK_INT >= 17) {
            String manufacturer = Build.MANUFACTURER;

            if (manufacturer == null) {
                manufacturer = "";
            }

            // For each matched manufacturer, a nonzero setting decides outright: false for the
            // first, true for the second. Otherwise the size check decides.
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                if (Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                    return false;
                }
            }

            if ("vivo".equalsIgnoreCase(manufacturer)) {
                if (Settings.Secure.getInt(activity.getContentResolver(), "navigation_gesture_on", 0) != 0) {
                    return true;
                }
            }
        }

        return hasNavigationBar(activity);
    }
}
