/*
 * Draws a filled, single-colour triangle inside its bounds, pointing the way the direction code
 * gives. The path is rebuilt whenever the bounds change and is drawn with the one shared paint.
 */
package app.ui.popup;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The popup's arrow: a triangle in one colour filling its bounds, pointing the way the direction
 * says (0 left, 1 up, 2 right, 3 down), that is toward the anchor.
 */
public class ArrowDrawable extends Drawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 left, 1 up, 2 right; 3 and any other value point down.
     */
    public final int direction;
    public Path path;

    public ArrowDrawable(int color, int direction) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.direction = direction;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Cached here so draw does not rebuild the path on every frame.
        path = makePath(bounds);
    }

    public Path makePath(Rect bounds) {
        float w = bounds.width();
        float h = bounds.height();
        Path p = new Path();
        switch (direction) {
            // Left: the tip is at the middle of the left edge and the base runs along the right
            // edge; for example, 20x10 bounds give (20,10), (0,5), (20,0).
            case 0:
                p.moveTo(w, h);
                p.lineTo(0, h / 2f);
                p.lineTo(w, 0);
                break;
            case 1:
                p.moveTo(0, h);
                p.lineTo(w / 2f, 0);
                p.lineTo(w, h);
                break;
            case 2:
                p.moveTo(0, 0);
                p.lineTo(w, h / 2f);
                p.lineTo(0, h);
                break;
            // Down, also used for any unknown direction: the tip is at the bottom centre and the
            // base runs along the top edge.
            default:
                p.moveTo(0, 0);
                p.lineTo(w / 2f, h);
                p.lineTo(w, 0);
                break;
        }
        p.close();
        // The path is built from (0,0), so it is shifted to the top-left corner of the bounds.
        p.offset(bounds.left, bounds.top);
        return p;
    }

    @Override
    public void draw(Canvas canvas) {
        // Covers a draw that comes before any bounds change has set the path.
        if (path == null) {
            path = makePath(getBounds());
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because only the triangle is painted and the rest of the bounds stays
        // clear.
        return PixelFormat.TRANSLUCENT;
    }
}
