/*
 * Holds one shared static Context; each setContext call overwrites the previous one.
 */
package app.util;

import android.content.Context;

public class ContextHolder {

    public static Context context;

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

}
