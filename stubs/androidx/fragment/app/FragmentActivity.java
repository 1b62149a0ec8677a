// Stand-in for androidx.fragment's FragmentActivity (not served here): the Tasks library checks
// for the class.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
