/*
 * Robolectric tests driving MainActivity: the age calculator from date picker to ResultActivity,
 * the arithmetic of MainActivity.setAge with fixed calendars, and the screens, services and
 * permission request the home screen and its buttons produce, including copying a picked photo
 * into a file for EditPhoto.
 */
package soltetec.mobileun.coverface.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.faceact.LockScreen;
import soltetec.mobileun.coverface.faceprank.PrankLockScreenActivity;
import soltetec.mobileun.coverface.faceprank.Service.Service_LockScreen;
import soltetec.mobileun.coverface.facestick.activity.EditPhoto;
import soltetec.mobileun.coverface.facestick.activity.Saved_Work;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Returns the next intent the activity started after the click, or null if it started
        // none.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Joins the texts of the given TextViews with single spaces, so three fields read as "36 9 2".
     */
    private String shown(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(((TextView) a.findViewById(id)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void pickedBirthDateShowsAgeOnResult() {
        MainActivity a = home();
        a.findViewById(R.id.btnAgeCalc).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Born on the 1st, 36 years 9 months before this month: no day borrowed.
        Calendar birth = Calendar.getInstance();
        int day = birth.get(Calendar.DAY_OF_MONTH);
        int hour = birth.get(Calendar.HOUR_OF_DAY);
        birth.set(Calendar.DAY_OF_MONTH, 1);
        birth.add(Calendar.MONTH, -9);
        birth.add(Calendar.YEAR, -36);
        // DatePickerDialog months are zero-based, as Calendar.MONTH returns them, so the value
        // passes straight through.
        dialog.updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the ResultActivity intent is recorded before it is read.
        shadowOf(getMainLooper()).idle();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), cls(next));
        ResultActivity r = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        // For a test run on the 17th, birth on the 1st gives 36 years, 9 months and 16 days.
        String age = "36 9 " + (day - 1);
        assertEquals(age, shown(r, R.id.aboutyear, R.id.aboutmonth, R.id.aboutday));
        assertEquals(age, shown(r, R.id.tyears, R.id.tmonths, R.id.tdays));
        int h = Integer.parseInt(shown(r, R.id.thours));
        // Accepts the hour read at the start or the current one, since the clock can pass an hour
        // boundary while the test runs.
        assertTrue(h == hour || h == Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    private String age(int y, int m, int d, Calendar now) {
        // setAge writes its result into ResultActivity's static fields, which this helper reads
        // back as years, months and days.
        MainActivity.setAge(y, m, d, now);
        return ResultActivity.year + " " + ResultActivity.month + " " + ResultActivity.day;
    }

    @Test
    public void ageBorrowsDaysAndMonths() {
        Calendar now = new GregorianCalendar(2026, 11, 17, 13, 5, 9);
        // Months are zero-based: 2026 - 1990 = 36 years, 11 - 2 = 9 months, 17 - 15 = 2 days, and
        // the hour, minute and second are copied from now.
        assertEquals("36 9 2", age(1990, 2, 15, now));
        assertEquals("13 5 9", ResultActivity.hour + " " + ResultActivity.minute + " " + ResultActivity.second);
        // A later day borrows November's 30 days.
        assertEquals("36 8 27", age(1990, 2, 20, now));
        now = new GregorianCalendar(2026, 2, 17);
        // Months 2 - 11 = -9, so a year is borrowed: 35 years and 3 months, with 17 - 10 = 7 days.
        assertEquals("35 3 7", age(1990, 11, 10, now));
        // Both later: borrows a year and February's 28 days.
        assertEquals("35 2 25", age(1990, 11, 20, now));
        // Jan 31 to Mar 1: February has no 31st; its last day ends the month.
        assertEquals("0 1 1", age(2026, 0, 31, new GregorianCalendar(2026, 2, 1)));
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        MainActivity a = home();
        // Creating the home screen stores it in MainActivity2.context and asks first for external
        // storage write permission.
        assertSame(a, MainActivity2.context);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PhotoDetectActivity.class.getName(), cls(click(a, R.id.btnFaceAge)));
        assertEquals(Saved_Work.class.getName(), cls(click(a, R.id.btnSavedWork)));

        Intent prank = click(a, R.id.btnPrankLock);
        assertEquals(PrankLockScreenActivity.class.getName(), cls(prank));
        // The prank lock intent must carry SETUP = 1; the default 0 would mean the extra is
        // absent.
        assertEquals(1, prank.getIntExtra("SETUP", 0));
        assertEquals(LockScreen.class.getName(), cls(click(a, R.id.btnPinLock)));
        // By this point two starts of Service_LockScreen must have been queued; each
        // getNextStartedService call consumes one.
        for (int i = 0; i < 2; i++) {
            assertEquals(Service_LockScreen.class.getName(),
                    cls(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()));
        }

        Intent pick = click(a, R.id.btnFaceSticker);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        byte[] photo = {1, 2, 3};
        Uri uri = Uri.parse("content://media/7");
        // Serves three known bytes for the content URI, so the test can check that the picked
        // picture is copied into a file whose path is passed as ImageUri.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditPhoto.class.getName(), cls(edit));
        assertArrayEquals(photo, Files.readAllBytes(new File(edit.getStringExtra("ImageUri")).toPath()));
    }
}
