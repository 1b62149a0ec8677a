/*
 * Keeps a bit-flag level per domain and answers level questions for urls. getWebLevel walks the
 * domains that StringUtils.getDomains derives from a url and returns the first nonzero OR of that
 * domain's temporary and saved levels. addUrlLevel merges new flags into that level and stores the
 * result under the url's domain. hasVisitPermission tests a flag against the level getWebLevel
 * returns.
 */
package ads.core;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class UrlLevelManager {


    public static UrlLevelManager instance;
    public final Map<String, Long> domainLevels;
    public final Hashtable<String, Long> tempLevels;

    public UrlLevelManager() {
        domainLevels = new HashMap<>();
        tempLevels = new Hashtable<>();
    }

    public static UrlLevelManager getInstance() {
        if (instance == null) {
            instance = new UrlLevelManager();
        }
        return instance;
    }

    public long getWebLevel(String url) {
        long level = 0;

        String[] domains = null;
        try {
            domains = StringUtils.getDomains(new URL(url));
            for (String domain : domains) {
                long domainLevel = 0;
                if (tempLevels.containsKey(domain)) {
                    domainLevel = tempLevels.get(domain);
                }

                long save = 0;
                if (domainLevels.containsKey(domain)) {
                    save = domainLevels.get(domain);
                }
                // Temp 0b001 and saved 0b100 give 0b101. A domain with neither entry gives 0, and
                // the loop moves on to the next domain.
                long newLevel = domainLevel | save;
                if (newLevel > 0) {
                    return newLevel;
                }
            }
        } catch (MalformedURLException e) {
            // A malformed url falls through to level 0.
            e.printStackTrace();
        }

        return level;
    }

    public void addUrlLevel(String url, long level) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        long oldLevel = getWebLevel(url);
        // OR only adds flags, so repeated calls never clear one. The old level may come from any
        // of the url's domains but is saved under the url's own domain.
        long newLevel = level | oldLevel;
        String domain = StringUtils.getDomain(url);
        if (domain == null) {
            return;
        }
        setDomainLevel(domain, newLevel);
    }


    public boolean isLevelAllowed(long level, String url) {
        // Only local pages are checked against the level; other urls are always allowed
        if (url.startsWith("xblocal")) {
            boolean jsEnable = LevelFlags.isJsEnabled(level);
            if (jsEnable) {
                return true;
            }

            boolean isLink = LevelFlags.hasFlag(level, LevelFlags.LINK);
            if (isLink) {
                return true;
            }

            return false;
        } else {
            return true;
        }
    }

    public boolean hasVisitPermission(String url, long permission) {

        UrlLevelManager model = UrlLevelManager.getInstance();
        long webLevel = model.getWebLevel(url);
        // 域名网页维度控制
        return LevelFlags.hasFlag(webLevel, permission);
    }

    /**
     * put replaces any earlier value, unlike addUrlLevel, which merges.
     */
    public void setDomainLevel(String domain, long level) {
        domainLevels.put(domain, level);
    }
}
