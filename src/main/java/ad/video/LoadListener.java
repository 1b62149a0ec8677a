/*
 * Callback pair that receives either a built AdSession or an AdError.
 */
package ad.video;

import ads.sdk.core.common.AdError;

public interface LoadListener {
    void onSuccess(AdSession response);
    void onError(AdError error);
}
