// Stand-in for androidx.fragment's Fragment (not served here): the members the permission helpers
// call.
package androidx.fragment.app;

import android.app.Activity;

public class Fragment {
    /**
     * Never assigned in this stub, so getActivity always gives null and requestPermissions throws
     * NullPointerException, unlike an attached androidx Fragment, which returns its host activity.
     */
    private Activity activity;

    public final Activity getActivity() {
        return activity;
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
