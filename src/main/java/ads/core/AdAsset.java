/*
 * Models the pieces of an ad as plain Gson targets. Each nested class holds the fields of one
 * asset kind, SerializedName gives the JSON key for each field, and each toString prints every
 * field. The outer AdAsset keeps a numeric id next to the asset's JSON, which is left unparsed.
 * Only the two image types can travel through an Android Parcel. AdAssetImages writes and reads
 * its array by handing each element to AdAssetImage's writeToParcel and CREATOR.
 */
package ads.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * A generic asset entry: an id plus the asset's raw JsonObject. getData returns that same
 * instance, so edits made through it change this asset.
 */
public class AdAsset {

    @SerializedName("id") public int id;
    @SerializedName("data") public JsonObject data;

    public JsonObject getData() {
        return this.data;
    }

    public int getId() {
        return this.id;
    }

    public String toString() {
        return "AdAsset(id=" + this.getId() + ", data=" + this.getData() + ")";
    }


    /**
     * Tag, sponsor and text assets share the same two keys, text and color, but stay separate
     * types. Color is kept as a plain string.
     */
    public static class AdAssetTag {
        @SerializedName("text") public String text;
        @SerializedName("color") public String color;

        public String getColor() {
            return this.color;
        }

        public String getText() {
            return this.text;
        }

        public String toString() {
            return "AdAsset.Tag(text=" + this.getText() + ", color=" + this.getColor() + ")";
        }
    }

    /**
     * Holds only an integer interval; RewardedVideoAdObject stores it as timeCount.
     */
    public static class AdAssetTimeCount {
        @SerializedName("interval") public int interval;

        public int getInterval() {
            return this.interval;
        }

        public String toString() {
            return "AdAsset.TimeCount(interval=" + this.getInterval() + ")";
        }
    }

    /**
     * The JSON keys w and h fill width and height. When the autoplay key is absent, the boolean
     * keeps its default of false.
     */
    public static class AdAssetVideo {
        @SerializedName("duration") public int duration;
        @SerializedName("autoplay") public boolean autoplay;
        @SerializedName("cover") public String cover;
        @SerializedName("url") public String url;
        @SerializedName("w") public int width;
        @SerializedName("h") public int height;

        public String getCover() {
            return cover;
        }

        public int getDuration() {
            return this.duration;
        }

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public boolean isAutoplay() {
            return this.autoplay;
        }

        public String toString() {
            return "AdAsset.Video(duration=" + this.getDuration() + ", autoplay=" + this.isAutoplay() + ", cover=" + this.getCover() + ", url=" + this.getUrl() + ", w=" + this.getWidth() + ", h=" + this.getHeight() + ")";
        }
    }

    public static class AdAssetSponsor {
        @SerializedName("text") public String text;
        @SerializedName("color") public String color;

        public String getColor() {
            return this.color;
        }

        public String getText() {
            return this.text;
        }

        public String toString() {
            return "AdAsset.Sponsor(text=" + this.getText() + ", color=" + this.getColor() + ")";
        }
    }

    public static class AdAssetIcon {
        @SerializedName("image") public String image;

        public String getImage() {
            return image;
        }

        public String toString() {
            return "AdAsset.Icon(image=" + this.getImage() + ")";
        }
    }

    /**
     * The JSON key img fills the field that getImage returns; url is a separate value from the
     * image.
     */
    public static class AdAssetAdChoices {
        @SerializedName("text") public String text;
        @SerializedName("color") public String color;
        @SerializedName("url") public String url;
        @SerializedName("img") public String img;

        public String getColor() {
            return color;
        }

        public String getImage() {
            return img;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public String toString() {
            return "AdAsset.AdChoices(text=" + this.getText() + ", color=" + this.getColor() + ", url=" + this.getUrl() + ", img=" + this.getImage() + ")";
        }
    }

    public static class AdAssetLink {
        @SerializedName("link") public String link;

        public String getLink() {
            return this.link;
        }

        public String toString() {
            return "AdAsset.Link(link=" + this.getLink() + ")";
        }
    }

    /**
     * Besides text and color, a button has a stroke string, which toString also prints.
     */
    public static class AdAssetButton {
        @SerializedName("text") public String text;
        @SerializedName("color") public String color;
        @SerializedName("stroke") public String stroke;

        public String getColor() {
            return this.color;
        }

        public String getStroke() {
            return this.stroke;
        }

        public String getText() {
            return this.text;
        }

        public String toString() {
            return "AdAsset.Button(text=" + this.getText() + ", color=" + this.getColor() + ", stroke=" + this.getStroke() + ")";
        }
    }

    public static class AdAssetText {
        @SerializedName("text") public String text;
        @SerializedName("color") public String color;

        public String getColor() {
            return this.color;
        }

        public String getText() {
            return this.text;
        }

        public String toString() {
            return "AdAsset.Text(text=" + this.getText() + ", color=" + this.getColor() + ")";
        }
    }

    /**
     * A Parcelable wrapper around an image array. Its CREATOR and writeToParcel both delegate each
     * element to AdAssetImage, so the two classes must stay in step.
     */
    public static class AdAssetImages implements Parcelable {
        public static final Creator<AdAssetImages> CREATOR = new Creator<AdAssetImages>() {
            @Override public AdAssetImages createFromParcel(Parcel in) {
                return new AdAssetImages(in);
            }

            @Override public AdAssetImages[] newArray(int size) {
                return new AdAssetImages[size];
            }
        };

        @SerializedName("images") public AdAssetImage[] images;

        public AdAssetImage[] getImages() {
            return this.images;
        }

        public AdAssetImages(Parcel in) {
            // createTypedArray reads the length, then builds each element through
            // AdAssetImage.CREATOR. A length of -1, written for a null array, yields null.
            images = in.createTypedArray(AdAssetImage.CREATOR);
        }

        @Override public int describeContents() {
            // 0 means no file descriptors are written into the parcel.
            return 0;
        }

        public String toString() {
            // deepToString prints each image through its own toString and gives "null" when the
            // array is null.
            return "AdAsset.Images(images=" + Arrays.deepToString(this.getImages()) + ")";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror createTypedArray in the constructor. writeTypedArray writes the length,
            // then a presence flag before each element.
            dest.writeTypedArray(images, flags);
        }
    }

    /**
     * An image url with its size. It can be filled from JSON, through the setters, or from a
     * Parcel.
     */
    public static class AdAssetImage implements Parcelable {
        public static final Creator<AdAssetImage> CREATOR = new Creator<AdAssetImage>() {
            @Override public AdAssetImage createFromParcel(Parcel in) {
                return new AdAssetImage(in);
            }

            @Override public AdAssetImage[] newArray(int size) {
                return new AdAssetImage[size];
            }
        };

        @SerializedName("url")
        public String url;
        @SerializedName("w")
        public int width;
        @SerializedName("h")
        public int height;

        /**
         * Get height of image
         *
         * @return the height of image
         */
        public int getHeight() {
            return height;
        }

        /**
         * Set height of image
         *
         * @param height the height of image
         */
        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * The empty constructor lets callers build an image and fill it through the setters.
         */
        public AdAssetImage() {
        }

        public AdAssetImage(Parcel in) {
            // The read order url, width, height must match writeToParcel exactly; swapping one
            // side misreads every value after it.
            url = in.readString();
            width = in.readInt();
            height = in.readInt();
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Set url of image
         *
         * @param url the image url
         */
        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Get url of image
         *
         * @return the image url
         */
        public String getUrl() {
            return url;
        }

        /**
         * Set width of image
         *
         * @param width the width of image
         */
        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Get width of image
         *
         * @return the width of image
         */
        public int getWidth() {
            return width;
        }

        public String toString() {
            return "AdAsset.Image(url=" + this.getUrl() + ", w=" + this.getWidth() + ", h=" + this.getHeight() + ")";
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(width);
            dest.writeInt(height);
        }
    }

}
