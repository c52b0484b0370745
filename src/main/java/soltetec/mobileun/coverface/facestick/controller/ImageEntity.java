/*
 * Sticker that draws its bitmap scaled around its centre; the size it reports for hit testing is
 * the bitmap's unscaled size, which the base class multiplies by scale.
 */
package soltetec.mobileun.coverface.facestick.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class ImageEntity extends MultiTouchEntity {
    private final Bitmap bitmap;

    public ImageEntity(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Half-extents of the scaled box: a 100x40 bitmap at scale 1.5 centred on (200,100) fills
        // (125,70)-(275,130); the null source rectangle draws the whole bitmap into it.
        float halfW = getWidth() * scale / 2, halfH = getHeight() * scale / 2;
        canvas.drawBitmap(bitmap, null,
                new RectF(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH), null);
    }
}
