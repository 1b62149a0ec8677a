/*
 * Operations a caller uses to load, show, observe and release one interstitial placement.
 */
package ads.interstitial;

public interface InterstitialController {

    void show(String entryId);

    void load();

    void setListener(InterstitialListener listener);

    void destroy();
}
