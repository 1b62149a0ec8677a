/*
 * Media facts a layout needs: whether there is video content, and its aspect ratio.
 */
package ad.video;

public interface VideoInfo {
  boolean hasVideoContent();

  float getAspectRatio();
}
