package sdk.app.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Tells whether the screen has a notch (a display cutout) over the activity's window.
 */
public class NotchUtil {

    public static boolean isIphoneX(Activity activity) {
        // Display cutouts can be read only from Android 9 (P); before that, and for a null
        // activity, the answer is false.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Root insets are null until the window is attached, so an early call answers false.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
