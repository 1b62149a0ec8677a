/*
 * Starts an image request chain: with binds a context, and load pairs a url with the shared
 * Drawable decoder in a new ImageRequestBuilder.
 */
package ads.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

/**
 * Entry to image loading: ImageLoader.with(context).load(url).into(view).
 */
public class ImageLoader {

    public static final ImageDecoder<Drawable> DRAWABLE_DECODER = new ImageDecoder<Drawable>() {
        @Override
        public Drawable decode(Context context, File file, int width, int height) {
            // Decodes the whole file at its own size; width and height don't enter. A file
            // BitmapFactory can't read gives null.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        }

        @Override
        public void display(ImageView imageView, Drawable data) {
            // A null drawable clears the view's image.
            imageView.setImageDrawable(data);
        }
    };

    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        // Returns a new loader on each call; only the decoder is shared between calls.
        return new ImageLoader(context);
    }

    public ImageRequestBuilder<Drawable> load(String url) {
        return new ImageRequestBuilder<>(context, url, DRAWABLE_DECODER);
    }
}
