/*
 * Prepares pictures for face work. It decodes an image from a content URI, sampled down so that
 * its longer side stays within a fixed bound. It draws green outlines for detected faces on a
 * mutable copy of a bitmap, and crops a single face rectangle out of a bitmap. Each method is
 * static and keeps no state between calls.
 */
package soltetec.mobileun.coverface.LockList;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.contract.FaceRectangle;

import java.io.IOException;
import java.io.InputStream;

public class ImageHelper {

    /**
     * Upper bound, in pixels, for the longer side of a bitmap once sampling has been applied.
     */
    private static final int IMAGE_MAX_SIDE_LENGTH = 500;

    // Decodes the picture with the smallest power-of-two sample size that keeps both sides within
    // IMAGE_MAX_SIDE_LENGTH; null when it cannot be read.
    public static Bitmap loadSizeLimitedBitmapFromUri(Uri imageUri, ContentResolver contentResolver) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into options and allocates no pixels. That
            // pass uses up the stream, so a second stream is opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream imageInputStream = contentResolver.openInputStream(imageUri);
            BitmapFactory.decodeStream(imageInputStream, null, options);
            imageInputStream.close();

            int maxSideLength = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // Example: a 3000x2000 picture gives 3000/1=3000, 3000/2=1500, 3000/4=750 and
            // 3000/8=375, which is within 500. The sample size ends at 8 and the bitmap comes out
            // at about 375x250.
            while (maxSideLength / options.inSampleSize > IMAGE_MAX_SIDE_LENGTH) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            imageInputStream = contentResolver.openInputStream(imageUri);
            Bitmap bitmap = BitmapFactory.decodeStream(imageInputStream, null, options);
            imageInputStream.close();
            return bitmap;
        } catch (Exception e) {
            // Any exception in either pass, such as a URI that cannot be opened, comes out as null
            // instead of being thrown to the caller.
            return null;
        }
    }

    // The stand-in face contract has no landmarks, so drawLandmarks changes nothing: only the boxes are drawn.
    public static Bitmap drawFaceRectanglesOnBitmap(Bitmap originalBitmap, Face[] faces, boolean drawLandmarks) {
        // Drawing happens on a mutable ARGB_8888 copy, so the bitmap that was passed in keeps its
        // pixels.
        Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        // The stroke is 1% of the longer side and at least 2 px. A 500x300 bitmap gives 5, and a
        // 150x100 bitmap gives 1, which is raised to 2.
        paint.setStrokeWidth(Math.max(2, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 100));
        for (Face face : faces) {
            FaceRectangle r = face.faceRectangle;
            canvas.drawRect(r.left, r.top, r.left + r.width, r.top + r.height, paint);
        }
        return bitmap;
    }

    public static Bitmap generateFaceThumbnail(Bitmap originalBitmap, FaceRectangle faceRectangle) throws IOException {
        // The rectangle is clamped to the bitmap. With left -10, width 100 and a bitmap 60 wide,
        // left becomes 0 and right becomes 60, so the crop is 60 wide. A rectangle that lies
        // wholly outside the bitmap leaves a width or height of zero or less, and createBitmap
        // throws on that.
        int left = Math.max(0, faceRectangle.left);
        int top = Math.max(0, faceRectangle.top);
        int right = Math.min(originalBitmap.getWidth(), faceRectangle.left + faceRectangle.width);
        int bottom = Math.min(originalBitmap.getHeight(), faceRectangle.top + faceRectangle.height);
        return Bitmap.createBitmap(originalBitmap, left, top, right - left, bottom - top);
    }
}
