package app.lib.ad;

import android.app.Application;

import com.nf.adapter.BaseAdapter;

/**
 * The ad adapter the host drives; every method is a no-op until overridden.
 */
public class GameAdapter extends BaseAdapter {
    /**
     * True while an interstitial or rewarded ad is on screen.
     */
    public boolean isShowIntOrRv;

    public void initAtApplication(Application application) {
    }

    public void showAd(int adType, String placeId) {
    }

    /**
     * Closing does nothing until overridden.
     */
    public void closeAd(int adType) {
    }

    public void onLoadAD(int adType, String placeId) {
    }

    public boolean checkAD(int adType, String placeId) {
        // No ad is reported available until a subclass overrides this.
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
