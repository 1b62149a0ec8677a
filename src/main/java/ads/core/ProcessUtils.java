/*
 * Finds the name of the running process and checks whether it is the app's main process. On
 * Android 9 and later it asks Application.getProcessName; otherwise, or when that is empty, it
 * reads /proc/<pid>/cmdline. isMainProcess compares that name with the package name.
 */
package ads.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ProcessUtils {

    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (null != processName && processName.length() > 0) {
                return processName;
            }
        }
        try {
            // Any failure here, such as an unreadable file or an empty first line, ends in the
            // catch and returns null.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            try (BufferedReader mBufferedReader = new BufferedReader(new FileReader(file))) {
                return mBufferedReader.readLine().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName();
        String pkgName = context.getPackageName();
        // A null process name never equals the package name, so an unknown process counts as not
        // main.
        return TextUtils.equals(processName, pkgName);
    }

}
