// Stand-in for Firebase Installations (Firebase cannot be had here): a new random token per
// forced refresh.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Tokens here are random UUIDs in an already completed task; Firebase gets them from its server.
 */
public class FirebaseInstallations {
    private static FirebaseInstallations instance;
    private String token = UUID.randomUUID().toString();

    public static FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        if (forceRefresh) {
            token = UUID.randomUUID().toString();
        }
        String current = token;
        return Tasks.forResult(new InstallationTokenResult() {
            @Override
            public String getToken() {
                return current;
            }
        });
    }
}
