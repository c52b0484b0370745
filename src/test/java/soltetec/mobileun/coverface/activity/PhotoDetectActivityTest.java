/*
 * Robolectric tests, with native graphics, that open PhotoDetectActivity from the home screen,
 * feed it generated blank PNGs through a local content provider, and check the thumbnail, age, sex
 * and glasses shown, the list offered for several faces, and the toasts for no face or a cancelled
 * camera permission request.
 */
package soltetec.mobileun.coverface.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import soltetec.mobileun.coverface.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDetectActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PhotoDetectActivity activity;
    /**
     * Appended to the picked URI; a non-empty query makes the provider answer with no DATA column,
     * only a display name.
     */
    private String pickQuery = "";

    // The device's gallery: content://gallery/<file path> answers DATA (only a name when the URI
    // has a query) and serves the file.
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // One row, one column: DATA holding the URI path as a file path, or _display_name
            // holding that same path when the URI has a query.
            MatrixCursor cursor = new MatrixCursor(new String[]{uri.getQuery() == null ? MediaStore.Images.Media.DATA : "_display_name"});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The URI path is the real file path in the temporary folder, opened read-only so the
            // picture can be read as a stream.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public String getType(Uri uri) { return "image/png"; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void openFromHome() {
        // Registers the provider under the gallery authority that the URIs built in pick use.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnFaceAge).performClick();
        // Starts PhotoDetectActivity with the intent the home screen's face-age button produced,
        // so it gets whatever extras that intent carries.
        activity = Robolectric.buildActivity(PhotoDetectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void pick(int width, int height) throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap of the given size, written as PNG; only its dimensions vary
            // between tests.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.bttnCaricaFoto).performClick();
        // Answers the picker intent the load button started with a gallery content URI built from
        // the file's absolute path plus pickQuery.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery" + file.getPath() + pickQuery)));
        // Waits up to 500 rounds of 10 ms, about five seconds, running main-thread work each round
        // until the progress dialog closes; the sleep lets work on other threads post its result.
        for (int i = 0; i < 500 && activity.mProgressDialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int shownWidth() {
        // Width of the bitmap in imgFoto, which holds the face thumbnail after detection.
        return ((BitmapDrawable) activity.imgFoto.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void oneFaceShowsItsThumbnailAndAttributes() throws Exception {
        pick(400, 400);
        // A 400x400 picture yields one face with a 200 px thumbnail, aged 25, male, without
        // glasses.
        assertEquals(200, shownWidth());
        assertEquals("25", text(R.id.txtEta));
        assertEquals(activity.getString(R.string.attributi_sesso_maschio), text(R.id.txtSesso));
        assertEquals(activity.getString(R.string.attributi_occhiali_no), PhotoDetectActivity.tratti);
    }

    @Test
    public void galleryWithoutFilePathsStillDetects() throws Exception {
        pickQuery = "?name";
        pick(400, 400);
        assertEquals("25", text(R.id.txtEta));
    }

    @Test
    public void cancelledCameraPermissionRequestCountsAsDenied() {
        activity.findViewById(R.id.bttnScattaFoto).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        // An empty grant array, as delivered for a cancelled request, must give the same toast as
        // a denial.
        assertEquals("camera permission denied or write external storage denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void severalFacesAreListedAndTheTappedOneShown() throws Exception {
        pick(800, 400);
        // Wider than 500 px: reloaded at half size before detection.
        assertEquals(400, PhotoDetectActivity.mBitmap.getWidth());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list_detected_faces);
        assertEquals(2, list.getCount());
        // Builds the second row straight from the adapter; its text gives sex on the first line,
        // then age and glasses.
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Female\nAge 33, Glasses", ((TextView) row.findViewById(R.id.text_detected_face)).getText().toString());
        // Taps position 1 with id 1; the activity then shows that face: a 100 px thumbnail, age
        // 33, female, with glasses.
        list.performItemClick(row, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, shownWidth());
        assertEquals("33", text(R.id.txtEta));
        assertEquals(activity.getString(R.string.attributi_sesso_femmina), text(R.id.txtSesso));
        assertEquals(activity.getString(R.string.attributi_occhiali_si), PhotoDetectActivity.tratti);
    }

    @Test
    public void tooSmallPictureToastsNoFace() throws Exception {
        // A 50x50 picture yields no face, only this toast.
        pick(50, 50);
        assertEquals(activity.getString(R.string.PageSelezionaFoto_nessunafaccia), ShadowToast.getTextOfLatestToast());
    }
}
