/*
 * Lets the user place sticker images over a photo and save the result before passing it to a
 * painting screen. onCreate may show a banner ad, then initilize_components loads the photo named
 * by the "ImageUri" extra and wires seven sticker galleries plus the category buttons. A category
 * button hides every gallery panel, shows one and records its number in galleryCode. A gallery tap
 * later uses that number to pick the resource array to index, decodes the bitmap and adds it to
 * the shared mImages list drawn by photoSorter. "Done" renders the photo layout to a JPEG in
 * imageFile and opens FingerPaintingActivity with that path only if the write succeeded.
 */
package soltetec.mobileun.coverface.facestick.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.comm.NetworkConfige;
import soltetec.mobileun.coverface.comm.PreferenceUtility;
import soltetec.mobileun.coverface.facestick.Utils.photosortr.PhotoSortrView;
import soltetec.mobileun.coverface.facestick.adpter.GalleryAgeAdapter;
import soltetec.mobileun.coverface.facestick.adpter.GalleryCapAdapter;
import soltetec.mobileun.coverface.facestick.adpter.GalleryCrownAdapter;
import soltetec.mobileun.coverface.facestick.adpter.GalleryGogglesAdapter;
import soltetec.mobileun.coverface.facestick.adpter.GalleryMouthsAdapter;
import soltetec.mobileun.coverface.facestick.adpter.GalleryMustachesAdapter;
import soltetec.mobileun.coverface.facestick.adpter.GalleryWigsAdapter;
import soltetec.mobileun.coverface.facestick.controller.ImageEntity;
import soltetec.mobileun.coverface.facestick.controller.MultiTouchEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EditPhoto extends AppCompatActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * Container holding the photo and the sticker layer; saveViewtoImage renders this whole view,
     * so anything inside it ends up in the saved JPEG.
     */
    private RelativeLayout ImageLayout;
    private ImageView mainImgview;
    private Display display;
    private Point size;
    /**
     * Screen width in pixels, filled in initilize_components by an API-dependent call.
     */
    private int Dwidth;
    private PreferenceUtility preferenceUtility;
    private NetworkConfige networkConfige;

    private Context context;
    private LinearLayout adstop;
    private AdView adViewbottomfb;

    /**
     * One horizontal gallery per sticker category; all seven share this activity as item-click
     * listener, so onItemClick tells them apart through galleryCode rather than through the parent
     * view.
     */
    Gallery galleryCap, galleryCrown, galleryGoggles, galleryMustaches, galleryWig, galleryMouth, gallery_age;
    PhotoSortrView photoSorter;


    /**
     * Resource ids for the category selected with galleryCode 7; a gallery tap at position p
     * decodes age[p], so the order here must match the order shown by that category's adapter.
     */
    private Integer[] age = {R.mipmap.sticker1, R.mipmap.sticker2, R.mipmap.sticker3,
            R.mipmap.sticker4, R.mipmap.sticker5, R.mipmap.sticker6, R.mipmap.sticker7,
            R.mipmap.sticker8, R.mipmap.sticker9, R.mipmap.sticker10, R.mipmap.sticker11,
            R.mipmap.sticker12, R.mipmap.sticker13, R.mipmap.sticker14, R.mipmap.sticker15};


    /**
     * Resource ids for galleryCode 1, indexed directly by the tapped gallery position.
     */
    private Integer[] caps = {R.mipmap.cap_1, R.mipmap.cap_2, R.mipmap.cap_3, R.mipmap.cap_4,R.mipmap.cap_5,
            R.mipmap.cap_6, R.mipmap.cap_7, R.mipmap.cap_8, R.mipmap.cap_9, R.mipmap.cap_10, R.mipmap.cap_11, R.mipmap.cap_12,
            R.mipmap.cap_13, R.mipmap.cap_14, R.mipmap.cap_15, R.mipmap.cap_16, R.mipmap.cap_17, R.mipmap.cap_18, R.mipmap.cap_19,
            R.mipmap.cap_20, R.mipmap.cap_21, R.mipmap.cap_22, R.mipmap.cap_23, R.mipmap.cap_24, R.mipmap.cap_25, R.mipmap.cap_26,
            R.mipmap.cap_27, R.mipmap.cap_28, R.mipmap.cap_29, R.mipmap.cap_30, R.mipmap.cap_31, R.mipmap.cap_32, R.mipmap.cap_33,
            R.mipmap.cap_34, R.mipmap.cap_35, R.mipmap.cap_36, R.mipmap.cap_37, R.mipmap.cap_38, R.mipmap.cap_39, R.mipmap.cap_40, R.mipmap.cap_41,
            R.mipmap.cap_42, R.mipmap.cap_43, R.mipmap.cap_44, R.mipmap.cap_45, R.mipmap.cap_46, R.mipmap.cap_47, R.mipmap.cap_48,
            R.mipmap.cap_49, R.mipmap.cap_50, R.mipmap.cap_51, R.mipmap.cap_52, R.mipmap.cap_53, R.mipmap.cap_54, R.mipmap.cap_55,
            R.mipmap.cap_56, R.mipmap.cap_57, R.mipmap.cap_58, R.mipmap.cap_59, R.mipmap.cap_60, R.mipmap.cap_61, R.mipmap.cap_62,
            R.mipmap.cap_63, R.mipmap.cap_64, R.mipmap.cap_65, R.mipmap.cap_66, R.mipmap.cap_67, R.mipmap.cap_68, R.mipmap.cap_69};

    /**
     * Resource ids for galleryCode 2, indexed by the tapped gallery position.
     */
    private Integer[] crowns = {R.mipmap.crown_1, R.mipmap.crown_2, R.mipmap.crown_3, R.mipmap.crown_4,
            R.mipmap.crown_5, R.mipmap.crown_6, R.mipmap.crown_7, R.mipmap.crown_8, R.mipmap.crown_9,
            R.mipmap.crown_10, R.mipmap.crown_11, R.mipmap.crown_12, R.mipmap.crown_13, R.mipmap.crown_14,
            R.mipmap.crown_15, R.mipmap.crown_16, R.mipmap.crown_17, R.mipmap.crown_18, R.mipmap.crown_19,
            R.mipmap.crown_20, R.mipmap.crown_21, R.mipmap.crown_22, R.mipmap.crown_23, R.mipmap.crown_24,
            R.mipmap.crown_25, R.mipmap.crown_26, R.mipmap.crown_27, R.mipmap.crown_28, R.mipmap.crown_29,
            R.mipmap.crown_30, R.mipmap.crown_31, R.mipmap.crown_32, R.mipmap.crown_33, R.mipmap.crown_34,
            R.mipmap.crown_35, R.mipmap.crown_36};

    /**
     * Selected sticker category: 0 until a category button is pressed, then 1 to 7 as set in
     * onClick; while it is 0 a gallery tap adds nothing.
     */
    private int galleryCode = 0;

    /**
     * Resource ids for galleryCode 3; for example, tapping position 4 decodes goggles[4], which is
     * goggle_5.
     */
    private Integer[] goggles = {R.mipmap.goggle_1, R.mipmap.goggle_2, R.mipmap.goggle_3,
            R.mipmap.goggle_4, R.mipmap.goggle_5, R.mipmap.goggle_6, R.mipmap.goggle_7,
            R.mipmap.goggle_8, R.mipmap.goggle_9, R.mipmap.goggle_10, R.mipmap.goggle_11,
            R.mipmap.goggle_12, R.mipmap.goggle_13, R.mipmap.goggle_14, R.mipmap.goggle_15,
            R.mipmap.goggle_16, R.mipmap.goggle_17, R.mipmap.goggle_18, R.mipmap.goggle_19, R.mipmap.goggle_20, R.mipmap.goggle_21, R.mipmap.goggle_22, R.mipmap.goggle_23, R.mipmap.goggle_24, R.mipmap.goggle_25, R.mipmap.goggle_26, R.mipmap.goggle_27, R.mipmap.goggle_28, R.mipmap.goggle_29, R.mipmap.goggle_30, R.mipmap.goggle_31, R.mipmap.goggle_32, R.mipmap.goggle_33, R.mipmap.goggle_34, R.mipmap.goggle_35, R.mipmap.goggle_36, R.mipmap.goggle_37, R.mipmap.goggle_38, R.mipmap.goggle_39, R.mipmap.goggle_40, R.mipmap.goggle_41, R.mipmap.goggle_42, R.mipmap.goggle_43, R.mipmap.goggle_44, R.mipmap.goggle_45, R.mipmap.goggle_46, R.mipmap.goggle_47};

    public static final String TEMP_PHOTO_FILE_NAME1 = "Face_Changer_1.jpg";
    /**
     * Path the photo is read from and the path saveViewtoImage writes to, so with mounted storage
     * a save overwrites the photo file that was passed in.
     */
    private File imageFile;
    /**
     * Stickers placed so far; each tap appends one entry, and the whole list is handed back to
     * photoSorter on every addition.
     */
    public ArrayList<MultiTouchEntity> mImages = new ArrayList<MultiTouchEntity>();
    /**
     * Decoded photo shown in mainImgview; it stays null when external storage is not mounted.
     */
    private Bitmap mainBitmap = null;

    // DO NOT TOUCH GALLERIES ARRAY
    private Integer[] mouths = {R.mipmap.mouth_1, R.mipmap.mouth_2, R.mipmap.mouth_3,
            R.mipmap.mouth_4, R.mipmap.mouth_5, R.mipmap.mouth_6, R.mipmap.mouth_7,
            R.mipmap.mouth_8, R.mipmap.mouth_9, R.mipmap.mouth_10, R.mipmap.mouth_11,
            R.mipmap.mouth_12, R.mipmap.mouth_13, R.mipmap.mouth_14, R.mipmap.mouth_15,
            R.mipmap.mouth_16, R.mipmap.mouth_17, R.mipmap.mouth_18, R.mipmap.mouth_19, R.mipmap.mouth_20, R.mipmap.mouth_21,
            R.mipmap.mouth_22, R.mipmap.mouth_23, R.mipmap.mouth_24, R.mipmap.mouth_25, R.mipmap.mouth_26, R.mipmap.mouth_27, R.mipmap.mouth_28, R.mipmap.mouth_29, R.mipmap.mouth_30, R.mipmap.mouth_31,
            R.mipmap.mouth_32, R.mipmap.mouth_33, R.mipmap.mouth_34, R.mipmap.mouth_35, R.mipmap.mouth_36, R.mipmap.mouth_37, R.mipmap.mouth_38, R.mipmap.mouth_38, R.mipmap.mouth_39, R.mipmap.mouth_40,
            R.mipmap.mouth_41, R.mipmap.mouth_42};

    // DO NOT TOUCH GALLERIES ARRAY
    private Integer[] mustaches = {R.mipmap.beared_1, R.mipmap.beared_2, R.mipmap.beared_3,
            R.mipmap.beared_4, R.mipmap.moustaches_1, R.mipmap.moustaches_2, R.mipmap.moustaches_3, R.mipmap.moustaches_4,
            R.mipmap.moustaches_5, R.mipmap.moustaches_6, R.mipmap.moustaches_7, R.mipmap.moustaches_8, R.mipmap.moustaches_9,
            R.mipmap.moustaches_10, R.mipmap.moustaches_11, R.mipmap.moustaches_12, R.mipmap.moustaches_13, R.mipmap.moustaches_14,
            R.mipmap.moustaches_15, R.mipmap.moustaches_16, R.mipmap.moustaches_17, R.mipmap.moustaches_18, R.mipmap.moustaches_19,
            R.mipmap.moustaches_20, R.mipmap.moustaches_21, R.mipmap.moustaches_22, R.mipmap.moustaches_23, R.mipmap.moustaches_24,
            R.mipmap.moustaches_25, R.mipmap.moustaches_26, R.mipmap.moustaches_27, R.mipmap.moustaches_28, R.mipmap.moustaches_29,
            R.mipmap.moustaches_30, R.mipmap.moustaches_31, R.mipmap.moustaches_32, R.mipmap.moustaches_33};

    /**
     * Number of times the help dialog has been shown, read from and written back to default shared
     * preferences under the key "Help1".
     */
    private int setHelp1Code = 0;

    // DO NOT TOUCH GALLERIES ARRAY
    private Integer[] wigs = {R.mipmap.wig_1, R.mipmap.wig_2, R.mipmap.wig_3, R.mipmap.wig_4,
            R.mipmap.wig_5, R.mipmap.wig_6, R.mipmap.wig_7, R.mipmap.wig_8, R.mipmap.wig_9, R.mipmap.wig_10, R.mipmap.wig_11,
            R.mipmap.wig_12, R.mipmap.wig_13, R.mipmap.wig_14, R.mipmap.wig_15, R.mipmap.wig_16, R.mipmap.wig_17, R.mipmap.wig_18,
            R.mipmap.wig_19, R.mipmap.wig_20, R.mipmap.wig_21, R.mipmap.wig_22, R.mipmap.wig_23, R.mipmap.wig_24,
            R.mipmap.wig_25, R.mipmap.wig_26, R.mipmap.wig_27, R.mipmap.wig_28, R.mipmap.wig_29, R.mipmap.wig_30,
            R.mipmap.wig_31, R.mipmap.wig_32, R.mipmap.wig_33, R.mipmap.wig_34, R.mipmap.wig_35, R.mipmap.wig_36, R.mipmap.wig_37,
            R.mipmap.wig_38, R.mipmap.wig_39, R.mipmap.wig_40, R.mipmap.wig_41, R.mipmap.wig_42, R.mipmap.wig_43, R.mipmap.wig_44,
            R.mipmap.wig_45, R.mipmap.wig_46, R.mipmap.wig_47, R.mipmap.wig_48, R.mipmap.wig_49, R.mipmap.wig_50,
            R.mipmap.wig_51, R.mipmap.wig_52, R.mipmap.wig_53, R.mipmap.wig_54, R.mipmap.wig_55, R.mipmap.wig_56, R.mipmap.wig_57,
            R.mipmap.wig_58, R.mipmap.wig_59};

    /**
     * Default shared preferences and their editor, used only for the help-dialog counter.
     */
    SharedPreferences helpSharedPrefrences;
    SharedPreferences.Editor helpSharedPrefrencesEditor;

    /**
     * Null until saveViewtoImage completes a write; the done handler uses that null to tell a
     * failed save from a successful one.
     */
    public File saved_imageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        // Assumes the theme supplies an action bar to hide.
        getSupportActionBar().hide();

        // Kept as a field so the preference and network helpers and the ad code share one context.
        context = EditPhoto.this;

        preferenceUtility = new PreferenceUtility(context);
        networkConfige = new NetworkConfige(context);

        adstop = findViewById(R.id.editbottom);
        // The banner is added only when the network helper reports a connection, the stored banner
        // setting matches one of the listed codes, and a non-empty ad id is stored; otherwise the
        // editbottom container stays empty.
        if (networkConfige.isNetwork()) {
            if (preferenceUtility.getIs_banner().equalsIgnoreCase("3")
                    || preferenceUtility.getIs_banner().equalsIgnoreCase("2")
                    || preferenceUtility.getIs_banner().equalsIgnoreCase("14")
                    || preferenceUtility.getIs_banner().equalsIgnoreCase("4")
                    || preferenceUtility.getIs_banner().equalsIgnoreCase("17")
                    || preferenceUtility.getIs_banner().equalsIgnoreCase("18")
                    || preferenceUtility.getIs_banner().equalsIgnoreCase("20")
                    || preferenceUtility.getIs_banner().equalsIgnoreCase("21")
                    || preferenceUtility.getIs_banner().equalsIgnoreCase("22")) {
                if (!preferenceUtility.getBannerads_id().equalsIgnoreCase("")) {
                    // The ad view is created here and added to the bottom container before
                    // loading, and onDestroy destroys it, so both must keep using this field.
                    adViewbottomfb = new AdView(this, preferenceUtility.getBannerads_id(), AdSize.BANNER_HEIGHT_50);
                    adstop.addView(adViewbottomfb);
                    adViewbottomfb.loadAd();
                }

            }
        }


        initilize_components();
    }


    /**
     * Shows the help dialog on early launches, measures the screen, wires buttons and galleries,
     * and loads the photo; it must run after setContentView because every findViewById here
     * depends on that layout.
     */
    private void initilize_components() {

        helpSharedPrefrences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        helpSharedPrefrencesEditor = helpSharedPrefrences.edit();
        setHelp1Code = helpSharedPrefrences.getInt("Help1", 0);

        // The dialog appears while the stored count is below 2: count 0 shows it and stores 1,
        // count 1 shows it and stores 2, and from then on it is skipped.
        if (setHelp1Code < 2) {

            Help1_Activity pd = new Help1_Activity(this);
            pd.setCancelable(true);
            pd.show();

            setHelp1Code = setHelp1Code + 1;
            helpSharedPrefrencesEditor.putInt("Help1", setHelp1Code);
            // commit writes synchronously, so the raised count is stored before the rest of the
            // setup continues.
            helpSharedPrefrencesEditor.commit();
        }

        display = ((WindowManager) getBaseContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();

        size = new Point();
        // API levels above HONEYCOMB_MR1 read the size into a Point with getSize; older levels
        // fall back to getWidth.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {

            display.getSize(size);
            Dwidth = size.x;

        } else {
            Dwidth = display.getWidth();
        }

        ImageLayout = findViewById(R.id.mainPhoto);
        mainImgview = findViewById(R.id.mainImgview);

        // Every button routes to onClick, which switches on the view id.
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.cap_btn).setOnClickListener(this);
        findViewById(R.id.crown_btn).setOnClickListener(this);
        findViewById(R.id.goggle_btn).setOnClickListener(this);
        findViewById(R.id.mustache_btn).setOnClickListener(this);
        findViewById(R.id.wig_btn).setOnClickListener(this);
        findViewById(R.id.mouth_btn).setOnClickListener(this);
        findViewById(R.id.age_btn).setOnClickListener(this);


        galleryCap = findViewById(R.id.gallery_Cap);
        // Each gallery gets 5 pixels between items, its own adapter and this activity as click
        // listener; the matching array field must follow the same order as that adapter.
        galleryCap.setSpacing(5);
        galleryCap.setAdapter(new GalleryCapAdapter(this));
        galleryCap.setOnItemClickListener(this);

        galleryCrown = findViewById(R.id.gallery_Crown);
        galleryCrown.setSpacing(5);
        galleryCrown.setAdapter(new GalleryCrownAdapter(this));
        galleryCrown.setOnItemClickListener(this);

        galleryGoggles = findViewById(R.id.gallery_Goggles);
        galleryGoggles.setSpacing(5);
        galleryGoggles.setAdapter(new GalleryGogglesAdapter(this));
        galleryGoggles.setOnItemClickListener(this);

        galleryMustaches = findViewById(R.id.gallery_Mustaches);
        galleryMustaches.setSpacing(5);
        galleryMustaches.setAdapter(new GalleryMustachesAdapter(this));
        galleryMustaches.setOnItemClickListener(this);

        galleryWig = findViewById(R.id.gallery_Wig);
        galleryWig.setSpacing(5);
        galleryWig.setAdapter(new GalleryWigsAdapter(this));
        galleryWig.setOnItemClickListener(this);

        galleryMouth = findViewById(R.id.gallery_Mouth);
        galleryMouth.setSpacing(5);
        galleryMouth.setAdapter(new GalleryMouthsAdapter(this));
        galleryMouth.setOnItemClickListener(this);

        gallery_age = findViewById(R.id.gallery_age);
        gallery_age.setSpacing(5);
        gallery_age.setAdapter(new GalleryAgeAdapter(this));
        gallery_age.setOnItemClickListener(this);


        // Sticker layer that draws and lets the user move the entries in mImages; addImage reloads
        // it on each new sticker.
        photoSorter = findViewById(R.id.photoSorter);
        photoSorter.setVisibility(View.VISIBLE);

        String dirDownloadsPath = Environment.getExternalStorageDirectory().toString();
        String dirDownloadsName = getString(R.string.app_name);
        // Creates a folder named after the app under external storage; mkdirs returns false
        // without throwing if it already exists.
        new File(dirDownloadsPath + "/" + dirDownloadsName).mkdirs();

        String state = Environment.getExternalStorageState();
        // Only with mounted external storage is the photo from the intent loaded and displayed.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String dirName = getString(R.string.app_name);
            // Creates an empty placeholder file in the app folder
            File file = new File(Environment.getExternalStorageDirectory().toString()
                    + "/" + dirName, "TEMP_PHOTO_FILE_NAME1");
            try {
                // Opening and closing the stream is enough to create the empty file or truncate an
                // existing one.
                new FileOutputStream(file).close();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Reads the "ImageUri" string extra as a file path; the same File is later the save
            // target in saveViewtoImage.
            imageFile = new File(getIntent().getExtras().getString("ImageUri"));
            mainBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

            mainImgview.setImageBitmap(mainBitmap);
        } else {
            // Without mounted storage no photo is displayed and saves go to a file in the app's
            // internal files directory.
            imageFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME1);
        }
    }

    @Override
    protected void onDestroy() {
        if (adViewbottomfb != null) {
            adViewbottomfb.destroy();
        }
        super.onDestroy();
    }

    /**
     * Renders ImageLayout, photo and stickers together, into a bitmap through its drawing cache
     * and writes it to imageFile as a JPEG at quality 90.
     */
    public void saveViewtoImage() {
        ImageLayout.setDrawingCacheEnabled(true);
        // Lays the view out at its measured size from the origin so the cache bitmap covers the
        // whole layout.
        ImageLayout.layout(0, 0, ImageLayout.getMeasuredWidth(),
                ImageLayout.getMeasuredHeight());
        Bitmap b = ImageLayout.getDrawingCache(true);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();

            // Set only once the file is written; if it cannot be opened, it keeps its earlier
            // value.
            saved_imageFile = imageFile;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides all seven gallery panels so that the next category button leaves exactly one panel
     * visible.
     */
    private void Invisiable() {

        findViewById(R.id.galley_cap_layout).setVisibility(View.GONE);
        findViewById(R.id.galley_goggle_layout).setVisibility(View.GONE);
        findViewById(R.id.galley_crown_layout).setVisibility(View.GONE);
        findViewById(R.id.galley_mustaches_layout).setVisibility(View.GONE);
        findViewById(R.id.galley_wig_layout).setVisibility(View.GONE);
        findViewById(R.id.galley_mouth_layout).setVisibility(View.GONE);
        findViewById(R.id.galley_age_layout).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Leaves without writing anything, so the photo file keeps its earlier content.
                finish();
                break;
            case R.id.done:

                // Turning the cache off drops any bitmap cached earlier, so the capture that
                // saveViewtoImage enables again reflects the stickers as they are now.
                ImageLayout.setDrawingCacheEnabled(false);
                saveViewtoImage();
                // Without a written file this screen stays open, so the edit is not lost.
                if (saved_imageFile == null) {
                    Toast.makeText(getApplicationContext(), "changes could not be saved",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // The next screen receives the path of the file just written, not a bitmap.
                Intent i = new Intent(getBaseContext(), FingerPaintingActivity.class);
                i.putExtra("ImageUri", saved_imageFile.getAbsolutePath());
                startActivity(i);
                Toast.makeText(getApplicationContext(), "changes are saved successfully",
                        Toast.LENGTH_SHORT).show();
                // Finishing after starting the next activity removes this screen from the back
                // stack.
                finish();
                break;

            case R.id.cap_btn:

                // Hide every panel first, then set the category number before showing this panel,
                // so later gallery taps read the cap array.
                Invisiable();
                galleryCode = 1;
                findViewById(R.id.galley_cap_layout).setVisibility(View.VISIBLE);

                break;
            case R.id.crown_btn:

                Invisiable();
                galleryCode = 2;
                findViewById(R.id.galley_crown_layout).setVisibility(View.VISIBLE);

                break;

            case R.id.goggle_btn:

                Invisiable();
                galleryCode = 3;
                findViewById(R.id.galley_goggle_layout).setVisibility(View.VISIBLE);


                break;
            case R.id.mustache_btn:

                Invisiable();
                galleryCode = 4;
                findViewById(R.id.galley_mustaches_layout).setVisibility(View.VISIBLE);

                break;

            case R.id.wig_btn:

                Invisiable();
                galleryCode = 5;
                findViewById(R.id.galley_wig_layout).setVisibility(View.VISIBLE);

                break;
            case R.id.mouth_btn:
                Invisiable();
                galleryCode = 6;
                findViewById(R.id.galley_mouth_layout).setVisibility(View.VISIBLE);

                break;
            case R.id.age_btn:
                Invisiable();
                galleryCode = 7;
                findViewById(R.id.galley_age_layout).setVisibility(View.VISIBLE);

                break;

        }
    }

    /**
     * Appends the decoded sticker to mImages, passes the full list to photoSorter and invalidates
     * it so the new sticker is drawn on the next frame.
     */
    private void addImage(Bitmap png) {
        mImages.add(new ImageEntity(png));
        photoSorter.loadImages(this, mImages);
        photoSorter.invalidate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        if (galleryCode == 1) {
            Bitmap png = BitmapFactory.decodeResource(getResources(),caps[position]);
            // Logs the decoded bitmap's string form, which shows "null" if decoding returned no
            // bitmap.
            Log.i("Bitmap", "" + png);
            addImage(png);
        } else if (galleryCode == 2) {
            Bitmap png = BitmapFactory.decodeResource(getResources(),crowns[position]);
            Log.i("Bitmap", "" + png);
            addImage(png);
        } else if (galleryCode == 3) {
            Bitmap png = BitmapFactory.decodeResource(getResources(),goggles[position]);
            addImage(png);
        } else if (galleryCode == 4) {
            Bitmap png = BitmapFactory.decodeResource(getResources(),mustaches[position]);
            addImage(png);
        } else if (galleryCode == 5) {
            Bitmap png = BitmapFactory.decodeResource(getResources(),wigs[position]);
            addImage(png);
        } else if (galleryCode == 6) {
            Bitmap png = BitmapFactory.decodeResource(getResources(),mouths[position]);
            addImage(png);
        } else if (galleryCode == 7) {
            Bitmap png = BitmapFactory.decodeResource(getResources(),age[position]);
            addImage(png);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
