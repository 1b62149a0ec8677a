/*
 * Ad listener that adds an optional onReady event whose default does nothing.
 */
package ad.video;

import ads.sdk.core.common.Ad;
import ads.sdk.core.common.AdListener;

public interface NativeAdListener extends AdListener {
    default void onReady(Ad ad) {
    }
}
