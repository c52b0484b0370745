/*
 * This home screen sends each button to a feature: face detection, picking a photo for the sticker
 * editor, saved work, the prank and PIN lock screens, and an age calculator. Both lock buttons
 * start the lock-screen foreground service before they open their screen. The sticker path runs
 * through onActivityResult, which copies the picked content into a cache file and passes that
 * file's path on. The age path writes its result into ResultActivity's static fields before
 * starting it, so those fields are set in time.
 */
package soltetec.mobileun.coverface.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.faceact.LockScreen;
import soltetec.mobileun.coverface.faceprank.PrankLockScreenActivity;
import soltetec.mobileun.coverface.faceprank.Service.Service_LockScreen;
import soltetec.mobileun.coverface.facestick.activity.EditPhoto;
import soltetec.mobileun.coverface.facestick.activity.Saved_Work;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code that links the gallery pick to its handling in onActivityResult.
     */
    private static final int PICK_PHOTO = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Stores this activity in the static holder that other code reads as its context.
        MainActivity2.context = this;

        // Asks for write and read storage together when write access is missing. The buttons below
        // are wired whatever the answer is.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        findViewById(R.id.btnFaceAge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PhotoDetectActivity.class));
            }
        });
        findViewById(R.id.btnFaceSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any app that can return an image may answer. The result comes back to
                // onActivityResult under PICK_PHOTO.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
        findViewById(R.id.btnSavedWork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Saved_Work.class));
            }
        });
        findViewById(R.id.btnPrankLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLockService();
                Intent intent = new Intent(MainActivity.this, PrankLockScreenActivity.class);
                intent.putExtra("SETUP", 1);
                startActivity(intent);
            }
        });
        findViewById(R.id.btnPinLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLockService();
                startActivity(new Intent(MainActivity.this, LockScreen.class));
            }
        });
        findViewById(R.id.btnAgeCalc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // The picker opens on today's date, and its month is 0-based, as in Calendar.
                new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // ResultActivity gets its values through static fields, so setAge has to
                        // run before that activity is started.
                        setAge(year, month, dayOfMonth, Calendar.getInstance());
                        startActivity(new Intent(MainActivity.this, ResultActivity.class));
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void startLockService() {
        // startForegroundService lets the service start on newer Android versions, where a plain
        // start from the background is refused.
        ContextCompat.startForegroundService(this, new Intent(this, Service_LockScreen.class));
    }

    /**
     * Age from the birth date (month from 0) to now in whole years, months and days, and the clock
     * time of now. A short day count borrows the days of the month before now's month; a birth
     * day past that month's end counts from its last day.
     */
    static void setAge(int year, int month, int dayOfMonth, Calendar now) {
        // Example: born 15 Mar 2000 (month 2), now 10 Feb 2024. That gives years 24, months -1 and
        // days -5. The day borrow makes months -2 and adds January's 31 days, so days is 26. The
        // month borrow then gives 23 years and 10 months.
        int years = now.get(Calendar.YEAR) - year;
        int months = now.get(Calendar.MONTH) - month;
        int days = now.get(Calendar.DAY_OF_MONTH) - dayOfMonth;
        if (days < 0) {
            months--;
            // A clone is used so that now itself keeps its date for the clock fields read below.
            Calendar previous = (Calendar) now.clone();
            previous.set(Calendar.DAY_OF_MONTH, 1);
            previous.add(Calendar.MONTH, -1);
            // The max keeps days from going negative when the birth day exceeds the previous
            // month's length. Born 31 Jan, now 1 Mar 2024: days -30 plus max(29, 31) = 1, where
            // February's 29 alone would give -1.
            days += Math.max(previous.getActualMaximum(Calendar.DAY_OF_MONTH), dayOfMonth);
        }
        // A negative month count borrows a year: -2 becomes 10 months and one year fewer.
        if (months < 0) {
            years--;
            months += 12;
        }
        ResultActivity.year = years;
        ResultActivity.month = months;
        ResultActivity.day = days;
        // The clock fields come from the same now that the age was measured against.
        ResultActivity.hour = now.get(Calendar.HOUR_OF_DAY);
        ResultActivity.minute = now.get(Calendar.MINUTE);
        ResultActivity.second = now.get(Calendar.SECOND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler goes on only for this request, a confirmed pick and a non-null URI. A
        // cancelled pick does nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The file name is fixed, so each pick overwrites the previous copy in the cache.
            File file = new File(getCacheDir(), "picked_photo.jpg");
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read reports the end of the stream with -1.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                // If the copy fails, the editor is not opened.
                e.printStackTrace();
                return;
            }
            Intent intent = new Intent(MainActivity.this, EditPhoto.class);
            // The editor receives the cache file's absolute path under the key ImageUri.
            intent.putExtra("ImageUri", file.getAbsolutePath());
            startActivity(intent);
        }
    }
}
