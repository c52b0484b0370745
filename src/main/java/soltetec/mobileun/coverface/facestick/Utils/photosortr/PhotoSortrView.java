/*
 * Draws the sticker list in list order, so later entries paint over earlier ones. The state of one
 * gesture is kept in fields across its touch events: the grabbed sticker, the last finger
 * position, and the distance and scale at the start of a pinch. Every event ends with a redraw.
 */
package soltetec.mobileun.coverface.facestick.Utils.photosortr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import soltetec.mobileun.coverface.facestick.controller.MultiTouchEntity;

import java.util.ArrayList;

/**
 * Draws the stickers over the photo; one finger drags the topmost sticker under it, a second
 * finger scales it by the change of the distance between the two.
 */
public class PhotoSortrView extends View {
    /**
     * loadImages replaces this reference with the caller's list rather than a copy.
     */
    private ArrayList<MultiTouchEntity> images = new ArrayList<MultiTouchEntity>();
    private MultiTouchEntity touched;
    /**
     * A startDistance of 0 means no pinch is under way.
     */
    private float lastX, lastY, startDistance, startScale;

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the given list; stickers not placed yet go to the centre of the view.
     */
    public void loadImages(Context context, ArrayList<MultiTouchEntity> images) {
        this.images = images;
        for (MultiTouchEntity entity : images) {
            // getWidth and getHeight are 0 before layout, and in that case new stickers go to the
            // top-left corner.
            if (!entity.isPlaced()) {
                entity.setPos(getWidth() / 2f, getHeight() / 2f);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (MultiTouchEntity entity : images) {
            entity.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                // The search runs from the end of the list, the last sticker drawn, so the sticker
                // on top wins where stickers overlap.
                for (int i = images.size() - 1; i >= 0 && touched == null; i--) {
                    if (images.get(i).containsPoint(event.getX(), event.getY())) {
                        touched = images.get(i);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only when a sticker is grabbed and exactly two fingers are down.
                // A third finger does not reset the baseline.
                if (touched != null && event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startScale = touched.getScale();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) {
                    break;
                }
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    // Scale is measured against the start of the pinch, not the previous event.
                    // Fingers 100 px apart that spread to 150 px, with a start scale of 2, give a
                    // scale of 3.
                    touched.setScale(startScale * distance(event) / startDistance);
                } else {
                    // Moves by the change since the last event, then stores the new position as
                    // the base for the next move.
                    touched.setPos(touched.getCenterX() + event.getX() - lastX,
                            touched.getCenterY() + event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind goes on dragging from where it is.
                int kept = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(kept);
                lastY = event.getY(kept);
                // Clearing the baseline makes later moves drag instead of scale, until a new
                // second finger sets it again.
                startDistance = 0;
                break;
            default:
                // Up, cancel and any other action let go of the sticker.
                touched = null;
        }
        invalidate();
        // The event is always consumed, so this view receives the whole gesture.
        return true;
    }

    private static float distance(MotionEvent event) {
        // Only pointers 0 and 1 are measured.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
