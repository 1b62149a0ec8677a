package ads.core;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Turns a cached image file into T and puts a T on a view.
 */
public interface ImageDecoder<T> {
    /**
     * The drawable decoder shown ignores width and height.
     */
    T decode(Context context, File file, int width, int height);

    void display(ImageView imageView, T data);
}
