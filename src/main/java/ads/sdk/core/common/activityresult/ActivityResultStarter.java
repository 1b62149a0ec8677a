/*
 * Starts an activity for a result, taking the listener that should receive that result.
 */
package ads.sdk.core.common.activityresult;

import android.content.Intent;

public interface ActivityResultStarter {
    void startActivityForResult(Intent intent, int requestCode, ActivityResultListener listener);
}
