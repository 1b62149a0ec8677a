/*
 * Callback contract that hands an Android Message to its implementer.
 */
package app.callback;

import android.os.Message;

public interface MessageListener {
    void onMessage(Message msg);
}
