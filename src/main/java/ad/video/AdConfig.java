/*
 * Holds the settings of one video ad (url, timeout, skippable flag, cache key) along with its
 * playback state flags and an extras map. Setting a timeout below 1000 clears that state through
 * reset.
 */
package ad.video;

import java.util.HashMap;

public class AdConfig {
    public String adUrl;
    public long timeout;
    public boolean skippable;
    public boolean paused;
    public boolean loaded;
    public boolean finished;
    public HashMap<String, Long> extras;
    public boolean failed;
    public String cacheKey;


    public String getAdUrl() {
        return adUrl;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
        // Any timeout under 1000, including zero or a negative value, also clears the state. For
        // example, 500 is stored and then reset runs, while 1000 is only stored.
        if (timeout < 1000L) {
            reset();
        }
    }


    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }


    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }


    public long getTimeout() {
        return timeout;
    }


    public void setAdTag(String adTag) {
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public boolean isSkippable() {
        return skippable;
    }

    /**
     * Clears paused, loaded, finished and failed, and drops extras; adUrl, timeout, skippable and
     * cacheKey keep their values.
     */
    public void reset() {
        if (paused) {
            paused = false;
        }
        if (loaded) {
            loaded = false;
        }
        if (finished) {
            finished = false;
        }
        if (extras != null) {
            extras = null;
        }
        if (failed) {
            failed = false;
        }
    }

}
