// Stand-in for a Firebase Remote Config value (Firebase cannot be had here).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    int getSource();

    String asString();
}
