// Stand-in for a Firebase Installations token (Firebase cannot be had here).
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
