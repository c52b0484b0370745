/*
 * Holds a sticker's centre and scale, marks it placed on the first setPos, and tests touches
 * against its scaled box; subclasses supply the size and the drawing.
 */
package soltetec.mobileun.coverface.facestick.controller;

import android.graphics.Canvas;

/**
 * A sticker placed on the photo: its centre, its scale and how it draws itself.
 */
public abstract class MultiTouchEntity {
    protected float centerX, centerY, scale = 1;
    private boolean placed;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    public boolean isPlaced() {
        return placed;
    }

    public void setPos(float x, float y) {
        centerX = x;
        centerY = y;
        placed = true;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean containsPoint(float x, float y) {
        // Axis-aligned box test with inclusive edges: a 100x40 sticker at scale 2 centred on
        // (50,50) covers x 0 to 100 and y 10 to 90.
        return Math.abs(x - centerX) <= getWidth() * scale / 2
                && Math.abs(y - centerY) <= getHeight() * scale / 2;
    }
}
