/*
 * Contract for a display that loads, renders and tracks one native ad.
 */
package ads.banner;

import ads.sdk.core.common.AdListener;

public interface AdDisplay {
    long getLoadTime();

    void loadAd();

    void setAdListener(AdListener listener);

    boolean isReady();

    void destroy();
}
