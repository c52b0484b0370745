/*
 * Tests the saved-work gallery. JPEGs are placed in the "Face Lock Mobile" external folder, each
 * registered in the Media provider under the "media" authority. Saved_Work lists them after its
 * background scan and removes a .png from disk and from that store. A tap opens ShareActivity with
 * a FileProvider content URI, and delete-all asks first, then empties the folder and the list. A
 * paused AsyncTask executor fixes the order of the scan and of a delete confirmed before the scan
 * ends.
 */
package soltetec.mobileun.coverface.facestick.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.facestick.Utils.GenericFileProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedWorkTest {
    /** The device's media store: answers "_data = ?" from ids and records deletes. */
    public static class Media extends ContentProvider {
        /**
         * Maps a file's absolute path to the row id that query reports for it.
         */
        final Map<String, Long> ids = new HashMap<>();
        /**
         * Every URI passed to delete, in call order.
         */
        final List<Uri> deleted = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Uses only the first selection argument, as the path. It yields a single _id row when put
         * registered that path, and an empty cursor otherwise.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            if (ids.containsKey(a[0])) c.addRow(new Object[]{ids.get(a[0])});
            return c;
        }
        /**
         * Records the URI and reports one row deleted, whatever the URI.
         */
        @Override public int delete(Uri u, String s, String[] a) { deleted.add(u); return 1; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private final File dir = new File(Environment.getExternalStorageDirectory(), "Face Lock Mobile");
    private Media media;

    @Before
    public void setUp() {
        // Registering under authority "media" routes the activity's media-store queries and
        // deletes to this provider.
        media = Robolectric.setupContentProvider(Media.class, "media");
    }

    @After
    public void tearDown() {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        dir.delete();
    }

    private File put(String name, long id) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        media.ids.put(f.getAbsolutePath(), id);
        return f;
    }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 25 ms between polls so background
     * work can post its result; that is about 10 seconds in all. It then fails if the condition
     * still does not hold.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    /**
     * Waits until the progress bar is hidden, meaning the scan has finished. It then measures and
     * lays out the list at 480x2000 so that RecyclerView creates the row views that names and
     * clicks read.
     */
    private static Saved_Work visit() throws Exception {
        final Saved_Work a = Robolectric.buildActivity(Saved_Work.class).setup().get();
        waitFor(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return a;
    }

    /**
     * Collects the names from laid-out rows only, into a sorted set, so the comparison does not
     * depend on list order; duplicate names would collapse into one.
     */
    private static Set<String> names(Saved_Work a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.txt_saved_name)).getText().toString());
        return names;
    }

    @Test
    public void listsJpgsRemovesPngAndTapSharesThePicture() throws Exception {
        // FileProvider caches its roots statically; each test has its own external folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Robolectric.buildContentProvider(GenericFileProvider.class).create();
        put("a.jpg", 1);
        put("b.jpg", 2);
        // The .png gets id 3, the id expected in the deleted URI below.
        File png = put("c.png", 3);
        Saved_Work a = visit();
        assertEquals(new TreeSet<>(Arrays.asList("a.jpg", "b.jpg")), names(a));
        assertFalse(png.exists());
        assertEquals(Arrays.asList(Uri.parse("content://media/external/images/media/3")), media.deleted);
        assertEquals(View.GONE, a.findViewById(R.id.no_file_found).getVisibility());

        RecyclerView rv = a.findViewById(R.id.recyclerView);
        String name = ((TextView) rv.getChildAt(0).findViewById(R.id.txt_saved_name)).getText().toString();
        assertNotNull(((ImageView) rv.getChildAt(0).findViewById(R.id.img_saved)).getDrawable());
        // Tapping the first row, whichever file it shows, shares that file by its content URI.
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        Uri uri = Uri.parse(next.getStringExtra("ImageUri"));
        assertEquals("content://soltetec.mobileun.coverface.provider/external_files/Face%20Lock%20Mobile/" + name,
                uri.toString());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.imageView)).getDrawable());
        share.findViewById(R.id.share).performClick();
        // Share puts an ACTION_SEND intent, carrying the same URI as EXTRA_STREAM, inside a
        // chooser.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAllAsksThenEmptiesTheListedFolder() throws Exception {
        put("a.jpg", 1);
        put("b.jpg", 2);
        final Saved_Work a = visit();
        a.findViewById(R.id.delte_btn).performClick();
        // The negative button cancels, so both files remain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, dir.list().length);

        a.findViewById(R.id.delte_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirmation the delete runs in the background, so the test polls until the
        // empty-state text appears.
        waitFor(() -> a.findViewById(R.id.no_file_found).getVisibility() == View.VISIBLE);
        assertEquals(0, dir.list().length);
        // Each deleted file is also removed from the media store, two deletes in all.
        assertEquals(2, media.deleted.size());
        assertEquals(View.GONE, a.findViewById(R.id.delte_btn).getVisibility());
        // A fresh visit lists nothing.
        assertTrue(names(visit()).isEmpty());
    }

    @Test
    public void deleteConfirmedBeforeTheScanEndsEmptiesTheFolder() throws Exception {
        put("a.jpg", 1);
        List<Runnable> queued = new ArrayList<>();
        // AsyncTasks are queued instead of run, so the test decides their order.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        Saved_Work a = Robolectric.buildActivity(Saved_Work.class).setup().get();
        a.findViewById(R.id.delte_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tasks are queued in start order: the scan from setup first, then the delete from the
        // confirmation. Running them in reverse shows that a scan ending after the delete does not
        // refill the list.
        queued.get(1).run();
        shadowOf(Looper.getMainLooper()).idle();
        queued.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dir.list().length);
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_file_found).getVisibility());
        assertTrue(names(a).isEmpty());
    }

    @Test
    public void missingOrEmptyFolderShowsNoFileFound() throws Exception {
        // The first pass runs with the folder missing, the second with it created but empty. Both
        // must show no_file_found and hide the delete button.
        for (int i = 0; i < 2; i++) {
            Saved_Work a = visit();
            assertEquals(View.VISIBLE, a.findViewById(R.id.no_file_found).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.delte_btn).getVisibility());
            dir.mkdirs();
        }
    }
}
