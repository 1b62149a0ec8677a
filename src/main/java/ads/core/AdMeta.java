package ads.core;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the typed ad objects built from an ad's assets; it carries the creative's click url and
 * the advertised app.
 */
public class AdMeta {

    /**
     * Filled from AdInfo's crt and app, not from the assets.
     */
    public Creative creative;
    public AppInfo appInfo;

    /**
     * The base accepts any ad. Subclasses may impose their own checks.
     */
    public boolean isValid() {
        return true;
    }

    public Creative getCreative() {
        return creative;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The base writes no fields, so a subclass that parcels must write its own.
     */
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static class Creative {
        @SerializedName("clickUrl") public String clickUrl;

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }
    }

    public static class AppInfo {
        @SerializedName("packageName") public String packageName;

        public String getPackageName() {
            return packageName;
        }
    }
}
