/*
 * Abstract bridge to the game host: subclasses implement messaging, custom calls and payment,
 * while the optional overloads default to doing nothing or returning empty strings. One delegate
 * and its activity are held statically for global access.
 */
package app.bridge;

import android.app.Activity;

import app.util.PooledBundle;

public abstract class GameBridge {

    public static GameBridge m_delegate = null;
    public static Activity mActivity = null;

    public abstract void UnitySendMessage(String className, String methodName, String param);
    public abstract void customMethod(String methodName, String param);
    public void customMethod(String methodName, String param, String channelId) {
    };
    public abstract String customMethodByString(String methodName, String param);
    public String customMethodByString(String methodName, String param, String channelId) {
        return "";
    };

    public abstract void toPay(int state, int good);

    public void onEventCount(String eventId, PooledBundle bundle) {

    }

    /**
     * Leaderboard ID for the given type.
     */
    public String getLeaderBoardId(int type) {
        return "";
    }

    public static GameBridge getDelegate() {
        return m_delegate;
    }


    /**
     * Instance method that overwrites the shared static fields; getDelegate returns null until it
     * is called.
     */
    public void setDelegate(GameBridge delegate, Activity activity) {
        m_delegate = delegate;
        mActivity = activity;
    }
}
