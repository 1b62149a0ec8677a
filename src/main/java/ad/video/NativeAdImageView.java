/*
 * ImageView that shows one network image creative with center-crop scaling. setCreative first
 * removes any download callback registered for the previous creative. It then either joins a
 * download already running in the shared AdvertDownloader or loads the url straight away through
 * ImageLoader. The detached flag stops callbacks from loading once the view has left the window,
 * and reattaching reruns setCreative while the image is not ready.
 */
package ad.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;
import android.widget.ImageView;

import ads.core.AdAsset;
import ads.core.AdvertDownloader;
import ads.core.ImageLoader;
import ads.core.ImageRequestBuilder;
import ads.core.ImageTarget;

public class NativeAdImageView extends ImageView {
  public AdAsset.AdAssetImage creative;
  /**
   * Set true only by the image loader's ready callback, and set back to false whenever a creative
   * is assigned.
   */
  public boolean imageLoaded = false;
  public boolean detached;

  public NativeAdImageView(Context context) {
    super(context);
    initView();
  }

  public void onLoadStart() {}

  public void onLoadFinish() {}

  public final void cancelAssetLoad() {
    if (creative != null && URLUtil.isNetworkUrl(creative.getUrl())) {
      AdvertDownloader.getInstance().removeCallback(creative.getUrl(),
          assetCallback);
    }
  }

  public void setCreative(final AdAsset.AdAssetImage media) {
    cancelAssetLoad();

    creative = media;
    imageLoaded = false;

    if (creative == null) {
      return;
    }

    if (URLUtil.isNetworkUrl(creative.getUrl())) {
      // A download already in progress gets this view's callback, so loading waits for it to
      // finish or fail; otherwise loading starts directly.
      if (AdvertDownloader.getInstance().isDownloading(creative.getUrl())) {
        AdvertDownloader.getInstance().downloadSspAdvert(getContext(),
            creative.getUrl(), assetCallback);
      } else {
        loadImage();
      }
    }
  }

  public final void initView() {
    setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    detached = false;

    // Retries an image that never became ready, because detaching removed its download callback.
    if (!imageLoaded && creative != null) {
      setCreative(creative);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    detached = true;

    cancelAssetLoad();
  }

  public final void loadImage() {
    if (creative == null || !URLUtil.isNetworkUrl(creative.getUrl())) {
      return;
    }
    ImageRequestBuilder<Drawable> builder = ImageLoader.with(getContext())
        .load(creative.getUrl());
    builder.listener(new ImageTarget<Drawable>() {
      @Override
      public void onLoadStart() {
      }

      @Override
      public void onResourceReady(Drawable resource) {
        imageLoaded = true;
      }
    });
    builder.into(this);
  }

  public final AdvertDownloader.DownloadCallback assetCallback = new AdvertDownloader.DownloadCallback() {
    @Override
    public void onSuccess(String s, String path) {
      // Both outcomes go through loadImage, so a failed download still falls back to loading the
      // url directly.
      if (!detached) {
        loadImage();
      }
    }

    @Override
    public void onError(String error) {
      if (!detached) {
        loadImage();
      }
    }
  };
}
