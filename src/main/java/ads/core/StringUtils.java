package ads.core;

import android.net.Uri;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Url helpers: cache keys and domains.
 */
public class StringUtils {

    /**
     * The url without its fragment, with scheme and host in lower case.
     */
    public static String normalize(String url) {
        Uri uri = Uri.parse(url.trim());
        Uri.Builder builder = uri.buildUpon().fragment(null);
        if (uri.getScheme() != null) {
            builder.scheme(uri.getScheme().toLowerCase(Locale.ENGLISH));
        }
        if (uri.getEncodedAuthority() != null) {
            builder.encodedAuthority(uri.getEncodedAuthority().toLowerCase(Locale.ENGLISH));
        }
        return builder.build().toString();
    }

    public static String toKey(String url) {
        return normalize(url);
    }

    /**
     * The host and each parent domain of at least two labels, most specific first.
     */
    public static String[] getDomains(URL url) {
        List<String> domains = new ArrayList<>();
        String host = url.getHost().toLowerCase(Locale.ENGLISH);
        domains.add(host);
        // Stops before a single label: for a.b.example.com it adds b.example.com and example.com,
        // never com.
        for (int dot = host.indexOf('.'); dot >= 0 && host.indexOf('.', dot + 1) > 0; dot = host.indexOf('.', dot + 1)) {
            domains.add(host.substring(dot + 1));
        }
        return domains.toArray(new String[0]);
    }

    /**
     * The url's host, or null.
     */
    public static String getDomain(String url) {
        // Null when the url has no host, as with a relative path.
        String host = Uri.parse(url).getHost();
        return host == null ? null : host.toLowerCase(Locale.ENGLISH);
    }
}
