/*
 * Keeps downloaded asset files in one directory under the app's cache dir, using the external
 * cache dir when the internal one is null, and names each file from its url. moveToCache renames a
 * finished download into place and then trims the directory. getCachedFile looks a file up and
 * refreshes its modified time, and trimCache deletes by oldest modification time, so the least
 * recently stored or read files go first. The directory lives in a static field set by the
 * constructor, which getInstance runs once.
 */
package ads.core;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class AssetCache {

    public static AssetCache instance;
    /**
     * Set by each constructor call; every method reads this shared path.
     */
    public static File cacheDir;

    public AssetCache(Context context) {
        if (context.getCacheDir() != null) {
            cacheDir = new File(context.getCacheDir(), "adflyassets");
        } else {
            cacheDir = new File(context.getExternalCacheDir(), "adflyassets");
        }
        if (cacheDir.getParentFile() != null && !cacheDir.getParentFile().exists()) {
            cacheDir.getParentFile().mkdir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    public static AssetCache getInstance(Context context) {
        synchronized (AssetCache.class) {
            if (instance == null) {
                synchronized (AssetCache.class) {
                    if (instance == null) {
                        instance = new AssetCache(context);
                    }
                }
            }
            return instance;
        }
    }

    public static String cacheFileName(String url) {
        // The same url always gives the same hex hashCode prefix. getCachedFile, moveToCache and
        // the loader's temp names all build on this name.
        return Integer.toHexString(url.hashCode()) + HashUtils.hash(url);
    }

    public File moveToCache(String url, File file) {
        String cacheFileName = cacheFileName(url);
        File cacheFile = new File(cacheDir + File.separator + cacheFileName);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        // Returns null when the rename fails. The cache is trimmed only after a successful move.
        if (file.renameTo(cacheFile)) {
            trimCache();
            return cacheFile;
        }
        return null;
    }

    synchronized public void trimCache() {
        if (!cacheDir.exists()) {
            return;
        }
        java.io.File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }

        int dirSize = 0;
        for (int i = 0; i < files.length; i++) {
            dirSize += files[i].length();
        }

        long size = dirSize;
        // Limit is 150 MB; the oldest 40% of the files are removed when it is exceeded
        if (size > 157286400L) {
            // With 10 files, deleteCount is (int)(1 + 4.0) = 5, and after the ascending sort
            // files[0] to files[4] are the five oldest.
            final int deleteCount = (int) (1 + files.length * 0.4);
            Arrays.sort(files, new LastModifiedComparator());
            for (int i = 0; i < deleteCount; i++) {
                files[i].delete();
            }
        }
    }

    public final synchronized void touch(File file) {
        long currentTimeMillis = System.currentTimeMillis();
        file.setLastModified(currentTimeMillis);
    }

    public File getCachedFile(String url) {
        String cacheFileName = cacheFileName(url);
        File cacheFile = new File(cacheDir + File.separator + cacheFileName);
        if (cacheFile.exists()) {
            touch(cacheFile);
            return cacheFile;
        } else {
            return null;
        }
    }

    public String getCacheDirPath() {
        if (cacheDir.getParentFile() != null && !cacheDir.getParentFile().exists()) {
            cacheDir.getParentFile().mkdir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return cacheDir.getAbsolutePath();
    }

    public static class LastModifiedComparator implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            if (f1.lastModified() > f2.lastModified()) {
                return 1;
            } else if (f1.lastModified() == f2.lastModified()) {
                return 0;
            } else {
                return -1;
            }

        }
    }
}
