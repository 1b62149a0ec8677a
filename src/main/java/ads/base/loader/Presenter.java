package ads.base.loader;

import android.content.Context;

import ads.sdk.core.common.AdError;

/**
 * Puts one loaded ad on screen and hands what the screen reports to the ad's listener. Only one
 * ad shows at a time; release ends the show.
 */
public class Presenter {
    /**
     * showing and current are shared by every presenter and guarded by the class lock.
     */
    private static boolean showing;
    private static Presenter current;

    public final Context context;
    public final LoadedAd ad;

    public Presenter(Context context, LoadedAd ad) {
        this.context = context;
        this.ad = ad;
    }

    public static synchronized boolean isShowing() {
        return showing;
    }

    public static synchronized void setShowing(boolean value) {
        showing = value;
    }

    /**
     * The presenter whose ad is on screen, or null.
     */
    public static synchronized Presenter current() {
        return current;
    }

    /**
     * Takes over as current without releasing the previous presenter, and leaves showing as it is.
     */
    public void start() {
        synchronized (Presenter.class) {
            current = this;
        }
    }

    /**
     * Only the current presenter clears the shared state, so releasing a replaced presenter leaves
     * the new one in place. The ad's own flag is always cleared.
     */
    public void release() {
        synchronized (Presenter.class) {
            if (current == this) {
                current = null;
                showing = false;
            }
        }
        ad.setShowing(false);
    }

    /**
     * Read on every event, so a listener set after start still hears it. With no listener, events
     * are dropped.
     */
    private PresenterListener listener() {
        return ad.getListener();
    }

    public void onShown() {
        if (listener() != null) listener().onShown(ad);
    }

    public void onClicked() {
        if (listener() != null) listener().onClicked(ad);
    }

    public void onCompleted() {
        if (listener() != null) listener().onCompleted(ad);
    }

    public void onClosed() {
        if (listener() != null) listener().onClosed(ad);
    }

    public void onShowError(AdError error) {
        if (listener() != null) listener().onShowError(ad, error);
    }
}
