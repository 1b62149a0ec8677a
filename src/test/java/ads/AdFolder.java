/*
 * Lays out the files that a test AdServer answers with: JSON ad responses containing a ${server}
 * token, and the media they point at. serve writes the interstitial answer, a video and a 2x2 PNG,
 * then hands the folder to an AdServer through serveSdk. Tests can call write afterwards to change
 * what the next request returns, as the no-fill case does.
 */
package ads;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ads.server.AdServer;

/**
 * A folder of ads for the stand-in ad server: an interstitial answer, a small PNG and a video.
 */
public class AdFolder {

    /**
     * Its media urls point at the paths serve writes. The tests read them back as server.url()
     * plus the path, so the ${server} token resolves to the server's own url.
     */
    public static final String INTERSTITIAL = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"source\":\"ssp\",\"traceId\":\"t-1\",\"type\":\"7\","
            + "\"assets\":[{\"id\":6,\"data\":{\"url\":\"${server}/media/v.mp4\",\"cover\":\"${server}/media/i.png\",\"duration\":15,\"w\":1280,\"h\":720}},"
            + "{\"id\":4,\"data\":{\"images\":[{\"url\":\"${server}/media/i.png\",\"w\":2,\"h\":2}]}}],"
            + "\"click\":{\"url\":\"${server}/track/click?entry=XB_ENTRY_ID\"},"
            + "\"impression\":[\"${server}/track/imp?entry=XB_ENTRY_ID\"],"
            + "\"crt\":{\"clickUrl\":\"${server}/landing?entry=XB_ENTRY_ID\"}}}";

    public static final String IMAGE = "{\"id\":4,\"data\":{\"images\":[{\"url\":\"${server}/media/i.png\",\"w\":2,\"h\":2}]}}";
    /**
     * Three copies of the same image with no width or height.
     */
    public static final String THREE_IMAGES = "{\"id\":4,\"data\":{\"images\":[{\"url\":\"${server}/media/i.png\"},"
            + "{\"url\":\"${server}/media/i.png\"},{\"url\":\"${server}/media/i.png\"}]}}";
    public static final String VIDEO = "{\"id\":6,\"data\":{\"url\":\"${server}/media/v.mp4\",\"w\":1280,\"h\":720}}";

    /** A native ad answer of the given type code with texts and the given media asset. */
    public static String nativeAd(String type, String media) {
        // The media string is spliced into the asset array verbatim, so it must be a single JSON
        // object such as IMAGE, THREE_IMAGES or VIDEO.
        return "{\"code\":0,\"data\":{\"source\":\"ssp\",\"type\":\"" + type + "\",\"assets\":["
                + "{\"id\":1,\"data\":{\"text\":\"Big Title\"}},{\"id\":2,\"data\":{\"text\":\"AD\"}},"
                + "{\"id\":3,\"data\":{\"text\":\"Install\"}},{\"id\":8,\"data\":{\"text\":\"Body text\"}}," + media + "],"
                + "\"crt\":{\"clickUrl\":\"${server}/landing\"}}}";
    }

    public static void write(File folder, String path, String text) throws IOException {
        write(folder, path, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void write(File folder, String path, byte[] bytes) throws IOException {
        File file = new File(folder, path);
        // Creating parent folders first lets nested paths like advert/interstitial.json work. The
        // mkdirs result is ignored, so a failure surfaces as the IOException from Files.write.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /** A folder with the interstitial, a 2x2 PNG and a video, served from a new stand-in server. */
    public static AdServer serve(File folder) throws IOException {
        write(folder, "advert/interstitial.json", INTERSTITIAL);
        // 4096 zero bytes: the download test compares bytes only and never plays the file.
        write(folder, "media/v.mp4", new byte[4096]);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The media folder already exists because the video write above created it; the PNG stream
        // needs no mkdirs of its own.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "media/i.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new AdServer(folder).serveSdk();
    }
}
