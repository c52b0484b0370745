/*
 * Adds a drawing layer to the frame after the picture, so strokes paint above it. Each new stroke
 * reads paintColor as it begins, so choosing a colour changes only later strokes. Saving renders
 * the frame as it appears on screen, so the JPEG has the frame's pixel size rather than the
 * picture's.
 */
package soltetec.mobileun.coverface.facestick.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.facestick.Utils.ColorPickerDialog;
import soltetec.mobileun.coverface.facestick.Utils.GenericFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Finger painting over the picture from the "ImageUri" extra (a file path); save writes both as a
 * JPEG into the app folder and opens ShareActivity on it.
 */
public class FingerPaintingActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout paintFrame;
    /**
     * Black until a colour is chosen in the dialog.
     */
    private int paintColor = Color.BLACK;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_painting);
        paintFrame = findViewById(R.id.paint_frame);
        ((ImageView) findViewById(R.id.paint_picture)).setImageBitmap(
                BitmapFactory.decodeFile(getIntent().getStringExtra("ImageUri")));
        paintFrame.addView(new PaintView(this));
        findViewById(R.id.color_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The only other view wired to this listener is save_btn.
        if (v.getId() == R.id.color_btn) {
            new ColorPickerDialog(this, paintColor, new ColorPickerDialog.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int i) {
                    paintColor = i;
                }
            }).show();
        } else {
            save();
        }
    }

    private void save() {
        // The bitmap takes the frame's current size. Before layout that size is 0, and
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(paintFrame.getWidth(), paintFrame.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill means transparent parts of the frame come out white in the JPEG, which
        // has no alpha channel.
        canvas.drawColor(Color.WHITE);
        paintFrame.draw(canvas);
        // The result of mkdirs is not checked. A folder that cannot be made shows up as the
        // IOException when the file is opened.
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        dir.mkdirs();
        // The millisecond suffix keeps the names of separate saves apart.
        File file = new File(dir, ShareActivity.PHOTO_FILE_NAME + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        // The file path becomes a content URI through the provider whose authority is the package
        // name plus .provider, as FileProvider requires in the manifest.
        intent.putExtra("ImageUri", GenericFileProvider.getUriForFile(this,
                getPackageName() + ".provider", file).toString());
        startActivity(intent);
    }

    /**
     * Keeps each stroke as a Path with the paint colour it was begun in.
     */
    private class PaintView extends View {
        /**
         * Parallel lists: index i of paths and index i of paints together make one stroke.
         */
        private final ArrayList<Path> paths = new ArrayList<Path>();
        private final ArrayList<Paint> paints = new ArrayList<Paint>();

        PaintView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < paths.size(); i++) {
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each touch-down starts a stroke with its own Paint, 12 dp wide with round ends. A
            // later colour change therefore leaves earlier strokes as they were.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(paintColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                paints.add(paint);
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Move events follow the down event that added a stroke, so the last path is the
                // one being drawn.
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true keeps the rest of the gesture coming to this view. An up event simply
            // ends the stroke.
            return true;
        }
    }
}
