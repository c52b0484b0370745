/*
 * Tests the sticker editor and the painting screen that follows it, on native graphics. A white
 * JPEG from the cache is opened in EditPhoto and cap stickers are added from a gallery. Done
 * passes a file holding the composite to FingerPaintingActivity. Save there writes a JPEG into the
 * "Face Lock Mobile" folder on external storage and hands a FileProvider content URI to
 * ShareActivity. Other tests check that an unwritable picture path keeps the editor open with a
 * toast, and how one- and two-finger touches move and scale a sticker.
 */
package soltetec.mobileun.coverface.facestick.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.facestick.Utils.ColorPickerDialog;
import soltetec.mobileun.coverface.facestick.Utils.photosortr.PhotoSortrView;
import soltetec.mobileun.coverface.facestick.controller.MultiTouchEntity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoTest {
    /**
     * The folder the painted result is saved into; the first test reads it back from there.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "Face Lock Mobile");

    /**
     * Files are deleted first because a folder can only be deleted once it is empty. listFiles
     * returns null when the folder is absent, which skips the loop.
     */
    @After
    public void tearDown() {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        dir.delete();
    }

    /**
     * Builds an event with one pointer per (x, y) pair, with ids 0, 1 and so on. For example,
     * ev(ACTION_MOVE, 0, 0, 40, 0) has two pointers 40 px apart. A trailing odd value is dropped
     * by the integer division.
     */
    private static MotionEvent ev(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Compares red, green and blue only, each within 39, since JPEG compression and antialiasing
     * shift colours; alpha is ignored. For expected 0xFF00FF00, an actual 0xFF20E010 passes with
     * differences 32, 31 and 16. The failure message shows the actual colour in hex.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    /**
     * Marks external storage as mounted. An EditPhoto is built without going through its
     * lifecycle, only to supply its cache folder, and a 100x100 white JPEG at quality 90 is
     * written there. A second, fully set-up EditPhoto is then opened on that file's absolute path.
     */
    private EditPhoto openWithPicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Robolectric.buildActivity(EditPhoto.class).get().getCacheDir(), "pick.jpg");
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        FileOutputStream out = new FileOutputStream(picture);
        white.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return Robolectric.buildActivity(EditPhoto.class,
                new Intent().putExtra("ImageUri", picture.getAbsolutePath())).setup().get();
    }

    @Test
    public void capStickerThenPaintedStrokeEndUpInSharedJpeg() throws Exception {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        EditPhoto edit = openWithPicture();
        edit.findViewById(R.id.cap_btn).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.galley_cap_layout).getVisibility());
        Gallery caps = edit.findViewById(R.id.gallery_Cap);
        // Position 2 is the third cap, so the added sticker must have the size of R.mipmap.cap_3.
        // Clicking again adds a second sticker instead of replacing the first.
        caps.performItemClick(null, 2, 2);
        Bitmap cap3 = BitmapFactory.decodeResource(edit.getResources(), R.mipmap.cap_3);
        assertEquals(1, edit.mImages.size());
        assertEquals(cap3.getWidth(), edit.mImages.get(0).getWidth());
        assertEquals(cap3.getHeight(), edit.mImages.get(0).getHeight());
        caps.performItemClick(null, 2, 2);
        assertEquals(2, edit.mImages.size());

        View sorter = edit.findViewById(R.id.photoSorter);
        edit.findViewById(R.id.done).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(FingerPaintingActivity.class.getName(), next.getComponent().getClassName());
        Bitmap composite = BitmapFactory.decodeFile(next.getStringExtra("ImageUri"));
        // The pixel at the sorter's centre in the composite is expected near 0xFFD32F2F, within
        // the JPEG tolerance.
        assertColor(0xFFD32F2F, composite.getPixel(sorter.getWidth() / 2, sorter.getHeight() / 2));

        FingerPaintingActivity paint = Robolectric.buildActivity(FingerPaintingActivity.class, next)
                .setup().get();
        paint.findViewById(R.id.color_btn).performClick();
        // The dialog is shown through posted work, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        View band = dialog.colorPickerView;
        // Touching a third of the way along the picker band, at y 5, selects the stroke colour;
        // the saved picture later shows that colour as green.
        band.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, band.getWidth() / 3f, 5));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The drawing surface is the second child of paint_frame.
        View canvas = ((ViewGroup) paint.findViewById(R.id.paint_frame)).getChildAt(1);
        // Draws a 100 px horizontal stroke along y 30, from x 20 to x 120.
        canvas.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 20, 30));
        canvas.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 120, 30));
        canvas.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 120, 30));
        paint.findViewById(R.id.save_btn).performClick();

        Intent share = shadowOf(paint).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String uri = share.getStringExtra("ImageUri");
        // Spaces in the folder name are percent-encoded as %20 in the URI, and the file name is
        // Face_Changer_ followed by digits.
        assertTrue(uri, uri.matches("content://soltetec\\.mobileun\\.coverface\\.provider/external_files/"
                + "Face%20Lock%20Mobile/Face_Changer_\\d+\\.jpg"));
        // The last URI segment is the file name inside dir, so the picture is read straight from
        // disk.
        Bitmap saved = BitmapFactory.decodeFile(new File(dir, uri.substring(uri.lastIndexOf('/') + 1)).getPath());
        // Samples x 30, 50, 70, 90 and 110 on the stroke line, all inside the 20 to 120 span.
        for (int x = 30; x <= 110; x += 20) assertColor(Color.GREEN, saved.getPixel(x, 30));
    }

    @Test
    public void doneThatCannotWriteThePictureStaysOpen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ImageUri points into a subfolder "gone" that is never created, so nothing exists at that
        // path.
        EditPhoto edit = Robolectric.buildActivity(EditPhoto.class,
                new Intent().putExtra("ImageUri", new File(dir, "gone/pick.jpg").getPath())).setup().get();
        edit.findViewById(R.id.done).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(edit.isFinishing());
        assertEquals("changes could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneFingerDragsAndTwoFingersScaleTheStickerUnderThem() throws Exception {
        EditPhoto edit = openWithPicture();
        edit.findViewById(R.id.cap_btn).performClick();
        ((Gallery) edit.findViewById(R.id.gallery_Cap)).performItemClick(null, 2, 2);
        PhotoSortrView sorter = edit.findViewById(R.id.photoSorter);
        MultiTouchEntity cap = edit.mImages.get(0);
        float x = cap.getCenterX(), y = cap.getCenterY();
        // A newly added sticker is centred horizontally in the sorter.
        assertEquals(sorter.getWidth() / 2f, x, 0.01);

        // One finger pressed on the sticker's centre and moved by (30, 20) carries the centre the
        // same distance.
        sorter.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, x, y));
        sorter.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, x + 30, y + 20));
        sorter.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, x + 30, y + 20));
        assertEquals(x + 30, cap.getCenterX(), 0.01);
        assertEquals(y + 20, cap.getCenterY(), 0.01);

        x += 30;
        y += 20;
        // ACTION_POINTER_DOWN with pointer index 1 packed into the index bits, meaning the second
        // finger has touched.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        sorter.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, x, y));
        // The fingers start 20 px apart and move to 40 px apart, doubling the distance, hence the
        // expected scale of 2. The first finger stays put, and the centre X is expected to stay at
        // x.
        sorter.dispatchTouchEvent(ev(secondDown, x, y, x + 20, y));
        sorter.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, x, y, x + 40, y));
        assertEquals(2, cap.getScale(), 0.01);
        assertEquals(x, cap.getCenterX(), 0.01);
    }
}
