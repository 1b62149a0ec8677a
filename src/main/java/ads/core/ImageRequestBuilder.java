package ads.core;

import android.content.Context;
import android.widget.ImageView;

/**
 * One image request: its url, decoder and listener. The view holds the request while it loads,
 * since the loader holds its listener only weakly.
 */
public class ImageRequestBuilder<T> {
    public final Context context;
    public final String url;
    public final ImageDecoder<T> decoder;
    public ImageTarget<T> target;

    public ImageRequestBuilder(Context context, String url, ImageDecoder<T> decoder) {
        this.context = context;
        this.url = url;
        this.decoder = decoder;
    }

    public ImageRequestBuilder<T> listener(ImageTarget<T> target) {
        this.target = target;
        return this;
    }

    /**
     * The view's width and height are read now; before layout both are 0.
     */
    public LoadTask into(ImageView imageView) {
        AsyncImageLoader<T> loader = new AsyncImageLoader<>(context, url, imageView.getWidth(), imageView.getHeight(), decoder);
        loader.setImageView(imageView);
        if (target != null) {
            // The listener hears the start before the load begins, on the calling thread.
            target.onLoadStart();
            loader.setCallback(target);
            // Only set when a listener exists; it replaces any earlier tag on the view.
            imageView.setTag(this);
        }
        return loader.load();
    }
}
