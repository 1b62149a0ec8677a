/*
 * Drawing contract taking a bounds rectangle, then a canvas, paint and bitmap.
 */
package ads.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface CanvasRenderer {

    void setBounds(Rect r);
    void draw(Canvas c, Paint p, Bitmap b);

}
