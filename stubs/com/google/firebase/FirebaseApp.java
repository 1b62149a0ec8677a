// Stand-in for Firebase's app (Firebase cannot be had here): logs the call.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static FirebaseApp instance;

    /**
     * Never returns null here, unlike Firebase.
     */
    public static FirebaseApp initializeApp(Context context) {
        Log.i("FirebaseApp", "initializeApp " + context.getPackageName());
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
