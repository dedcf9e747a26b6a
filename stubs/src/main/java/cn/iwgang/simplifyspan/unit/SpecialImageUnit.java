package cn.iwgang.simplifyspan.unit;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for SimplifySpan's SpecialImageUnit: a picture set into the text.
 */
public class SpecialImageUnit {
    public final Context context;
    public final Bitmap bitmap;
    public int gravity;

    public SpecialImageUnit(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    /**
     * The gravity is only stored in this stub, whereas SimplifySpan aligns the picture by it.
     */
    public SpecialImageUnit setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
