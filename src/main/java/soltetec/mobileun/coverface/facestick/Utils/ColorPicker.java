/*
 * A custom view whose top two thirds is a hue gradient and whose bottom third is a swatch of the
 * current colour. A touch on the band sets the colour from the x position and redraws. The
 * gradient is rebuilt whenever the size changes, so it always spans the full width.
 */
package soltetec.mobileun.coverface.facestick.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal hue band over a swatch of the current colour; touching the band picks the fully
 * saturated colour at that x.
 */
public class ColorPicker extends View {
    /**
     * The wanted height in dp, turned into pixels with the display density in onMeasure.
     */
    private static final int HEIGHT_DP = 120;
    private final Paint bandPaint = new Paint();
    private final Paint swatchPaint = new Paint();
    private int color = Color.BLACK;

    public ColorPicker(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    private float bandBottom() {
        // For a view 360 px high, the band covers 0 to 240 and the swatch covers 240 to 360.
        return getHeight() * 2 / 3f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
        // resolveSize keeps the 120 dp height unless the parent's measure spec requires an exact
        // or smaller height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Seven stops at hues 0, 60 and so on up to 300, and then 360 % 360 = 0, so the band
        // starts and ends on red.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1, 1});
        }
        // Passing null positions spaces the stops evenly. The shader is built here because it
        // needs the new width.
        bandPaint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), bandBottom(), bandPaint);
        swatchPaint.setColor(color);
        canvas.drawRect(0, bandBottom(), getWidth(), getHeight(), swatchPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that starts on the swatch is not consumed, so the rest of that gesture is not
        // sent to this view.
        if (event.getY() > bandBottom()) {
            return false;
        }
        // x is clamped to the range 0 to width - 1 so the hue stays below 360. With a width of 300
        // and x at 299, the hue is 358.8.
        float x = Math.max(0, Math.min(event.getX(), getWidth() - 1));
        setColor(Color.HSVToColor(new float[]{360f * x / getWidth(), 1, 1}));
        return true;
    }
}
