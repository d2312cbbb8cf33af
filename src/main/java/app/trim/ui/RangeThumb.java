/*
 * Plain data for one thumb of a range bar: bitmap, index, x bounds starting at 0, position and
 * size.
 */
package app.trim.ui;

import android.graphics.Bitmap;

public class RangeThumb {
    public Bitmap bitmap;
    public int index;
    public float startX = 0.0f;
    public float endX = 0.0f;
    public float position;
    public int size;
}
