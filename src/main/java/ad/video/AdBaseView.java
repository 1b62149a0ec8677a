/*
 * Abstract FrameLayout base for ad views that adds only a constructor taking a context.
 */
package ad.video;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AdBaseView extends FrameLayout {

    public AdBaseView(Context context) {
        super(context);
    }

}
