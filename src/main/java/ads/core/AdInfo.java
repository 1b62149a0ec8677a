/*
 * Gson fills these fields from an ad's JSON by their SerializedName keys. getAdMeta turns the raw
 * assets into the typed object that AdType names for the type code, fills it by reflection, and
 * caches it, while isValid reports whether that worked. Click and impression tracking urls are
 * kept as sent, and each ImpressionRule groups urls with their rate, time and frequency values.
 */
package ads.core;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

import ads.sdk.core.common.viewinject.ViewId;

/**
 * One ad as the server sends it: its type code, raw assets, click and impression tracking. The
 * typed ad object is built once from the assets, each into the field whose ViewId has the asset's
 * id.
 */
public class AdInfo {
    @SerializedName("source") public String source;
    @SerializedName("traceId") public String traceId;
    @SerializedName("type") public String type;
    @SerializedName("assets") public AdAsset[] assets;
    @SerializedName("click") public ClickInfo click;
    @SerializedName("impression") public String[] impression;
    @SerializedName("impressionRules") public ImpressionRule[] impressionRules;
    @SerializedName("crt") public AdMeta.Creative crt;
    @SerializedName("app") public AdMeta.AppInfo app;
    @SerializedName("adUrl") public String adUrl;

    /**
     * Transient, so Gson neither reads nor writes it. It is built on first request.
     */
    private transient AdMeta adMeta;

    public synchronized AdMeta getAdMeta() {
        // Only a successful build is kept: a null result leaves the field empty, so each later
        // call tries again. The lock keeps two threads from building at once.
        if (adMeta == null) {
            adMeta = buildMeta();
        }
        return adMeta;
    }

    private AdMeta buildMeta() {
        // An unknown type code gives no class and so no meta, which makes isValid false.
        Class<? extends AdMeta> metaClass = AdType.fromCode(type);
        if (metaClass == null) {
            return null;
        }
        try {
            // This needs an accessible no-argument constructor; without one, the
            // ReflectiveOperationException below yields null.
            AdMeta meta = metaClass.newInstance();
            Gson gson = new Gson();
            // getFields covers public fields only, inherited ones included. A field without
            // ViewId, or whose asset is missing or has no data, keeps its default.
            for (Field field : metaClass.getFields()) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                AdAsset asset = viewId == null ? null : findAsset(viewId.id());
                if (asset != null && asset.getData() != null) {
                    // The asset's data is parsed into the field's declared type. One malformed
                    // asset fails the whole build and the ad becomes invalid.
                    field.set(meta, gson.fromJson(asset.getData(), field.getType()));
                }
            }
            // These are set after the asset loop, so the ad's own creative and app are what the
            // meta carries.
            meta.creative = crt;
            meta.appInfo = app;
            return meta;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A linear scan in which the first asset with the id wins and null entries are skipped. With
     * no asset list, every lookup gives null.
     */
    private AdAsset findAsset(int id) {
        if (assets != null) {
            for (AdAsset asset : assets) {
                if (asset != null && asset.getId() == id) {
                    return asset;
                }
            }
        }
        return null;
    }

    /**
     * False when the meta could not be built; otherwise the meta's own check decides, and the base
     * AdMeta accepts any.
     */
    public boolean isValid() {
        AdMeta meta = getAdMeta();
        return meta != null && meta.isValid();
    }

    public String getSource() {
        return source;
    }

    public String getTraceId() {
        return traceId;
    }

    public ClickInfo getClickInfo() {
        return click;
    }

    public String[] getImpressionUrls() {
        return impression;
    }

    public ImpressionRule[] getImpressionRules() {
        return impressionRules;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public static class ClickInfo {
        @SerializedName("url") public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ImpressionRule {
        @SerializedName("urls") public String[] urls;
        @SerializedName("impMinRate") public float impMinRate;
        @SerializedName("impMinTime") public int impMinTime;
        @SerializedName("frequency") public String[] frequency;

        public String[] getUrls() {
            return urls;
        }

        public float getImpMinRate() {
            return impMinRate;
        }

        public int getImpMinTime() {
            return impMinTime;
        }

        public String[] getFrequency() {
            return frequency;
        }
    }
}
