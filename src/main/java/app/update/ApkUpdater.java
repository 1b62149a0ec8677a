/*
 * Downloads an update APK with a progress dialog, saves it under external storage, and installs it
 * only when its package name and signer set match the installed app. startUpdate stores the
 * context and resolves packageName, which both the file path and the FileProvider authority use,
 * so it must run before downloadApk. DownloadTask streams the file on a background thread and
 * reports whole percentages to the dialog. onPostExecute then hands the file to installApk, which
 * opens the system installer and ends the process, or shows a failure toast and ends it a second
 * later.
 */
package app.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.util.ToastHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class ApkUpdater {
    public static ApkUpdater instance = null;

    public static ApkUpdater getInstance() {
        if (instance == null) {
            instance = new ApkUpdater();
        }
        return instance;
    }

    public String packageName;
    public Context context;

    /**
     * If the package lookup fails, packageName keeps its previous value, which is null on first
     * use, and the download proceeds anyway.
     */
    public void startUpdate(Context context, String url) {
        this.context = context;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        downloadApk(url);
    }

    public final void downloadApk(String url) {
        // The dialog's maximum of 100 matches the percentages DownloadTask publishes, and the user
        // cannot cancel it.
        ProgressDialog pd = new ProgressDialog(context);
        pd.setTitle("提示");
        pd.setMessage("正在下载...");
        pd.setIndeterminate(false);
        pd.setMax(100);
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.show();
        new DownloadTask(pd).execute(url);
    }

    /**
     * The result type is unused: doInBackground always returns null, and the downloaded file is
     * passed along through apkFile instead.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        public ProgressDialog progressDialog;
        public File apkFile;

        public DownloadTask(ProgressDialog pd) {
            this.progressDialog = pd;
        }

        @Override
        public String doInBackground(String... params) {

            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            try {

                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                // getContentLength returns -1 when the server sends no length, which turns off the
                // progress updates below.
                int totalSize = conn.getContentLength();
                bis = new BufferedInputStream(conn.getInputStream());

                // The file is named after packageName, so a failed lookup in startUpdate yields a
                // file named null.apk.
                String apkPath = Environment.getExternalStorageDirectory().getPath() + "/magkare/" + packageName + ".apk";
                apkFile = new File(apkPath);
                // An existing file is reused; FileOutputStream then truncates it, so any earlier
                // download left there is overwritten.
                if (!apkFile.exists()) {
                    if (!apkFile.getParentFile().exists()) {
                        apkFile.getParentFile().mkdirs();
                    }
                    apkFile.createNewFile();
                }
                fos = new FileOutputStream(apkFile);

                byte[] buffer = new byte[1024 * 4];
                int len = 0;
                long total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    total += len;
                    // Example: 2,048,000 of 4,096,000 bytes gives 50. Multiplying before dividing
                    // keeps the math in long so it doesn't truncate to 0. Without a length there is
                    // no percentage to show.
                    if (totalSize > 0) {
                        publishProgress((int) (100 * total / totalSize));
                    }
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.flush();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // On success installApk calls System.exit, so dismiss is reached only on the failure
            // path, where the exit is delayed by a second.
            installApk(apkFile);
            progressDialog.dismiss();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressDialog.setProgress(values[0]);
        }

        public final void installApk(File file) {
            try {
                // A mismatch is thrown into the catch below, so it takes the same toast-and-exit
                // path as any other failure.
                if (!matchesInstalledSignature(file)) {
                    throw new SecurityException("apk package or signature does not match the installed app");
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                // From Android N, file URIs cannot be handed to another app, so a FileProvider
                // content URI with authority packageName.fileProvider is used, along with a read
                // grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, packageName + ".fileProvider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);

                System.exit(0);
            } catch (Exception e) {
                ToastHelper.INSTANCE.showToast(context, "安装失败，请重试");
                // The exit is posted to the main looper with a 1000 ms delay, which gives the
                // toast time to appear.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 1000);
                e.printStackTrace();
            }
        }

        /**
         * Returns false for a missing file, an unparsable archive, no signatures on either side, a
         * different package name, or an installed package that cannot be found. Signers are
         * compared as sets, so order and duplicates do not matter: installed {A} against archive
         * {A} passes, while against {A, B} it fails.
         */
        private boolean matchesInstalledSignature(File file) {
            if (file == null || !file.isFile()) {
                return false;
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            try {
                PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                    return false;
                }
                return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                        .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

}
