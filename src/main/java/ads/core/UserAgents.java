package ads.core;

import android.content.Context;

/**
 * The User-Agent the SDK sends: the system's HTTP agent.
 */
public class UserAgents {

    public static String getUserAgent(Context context) {
        // Null when the http.agent property is not set.
        return System.getProperty("http.agent");
    }
}
