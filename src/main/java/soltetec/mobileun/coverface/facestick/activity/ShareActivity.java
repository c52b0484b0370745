/*
 * Displays the image whose URI arrives in the "ImageUri" extra, inside a square area as wide as
 * the screen. The user can share that URI through an ACTION_SEND chooser or leave with the back
 * button. Each creation increments a "count" value in the default shared preferences. A top banner
 * ad is added only when the network is available, the banner preference equals one of the listed
 * codes and a banner id is stored.
 */
package soltetec.mobileun.coverface.facestick.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.comm.NetworkConfige;
import soltetec.mobileun.coverface.comm.PreferenceUtility;

/**
 * The activity handles its own clicks; onClick tells the share and back images apart by reference.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView facebook_btn;
    private ImageView share;
    private LinearLayout adstop;

    public static final String PHOTO_FILE_NAME = "Face_Changer_";

    private Bitmap bitmap;
    private ImageView imageView;
    private RelativeLayout shareLayout;
    private ImageView backButton;
    private AdView adViewbottomfb;
    private Display display;
    private Point size;
    private int Dwidth;
    FrameLayout frameLayout_1;
    private Context context;
    private PreferenceUtility preferenceUtility;
    private NetworkConfige networkConfige;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getSupportActionBar().hide();
        context=this;
        this.preferenceUtility = new PreferenceUtility(context);
        this.networkConfige = new NetworkConfige(context);


        adstop = findViewById(R.id.sharetop);
        // When any of these checks fails, adViewbottomfb stays null, which onDestroy guards
        // against.
        if(networkConfige.isNetwork()) {
            if ((preferenceUtility.getIs_banner().equalsIgnoreCase("0") || preferenceUtility.getIs_banner().equalsIgnoreCase("1")
                    || preferenceUtility.getIs_banner().equalsIgnoreCase("3") || preferenceUtility.getIs_banner().equalsIgnoreCase("4")
                    || preferenceUtility.getIs_banner().equalsIgnoreCase("16") || preferenceUtility.getIs_banner().equalsIgnoreCase("19")
                    || preferenceUtility.getIs_banner().equalsIgnoreCase("21") || preferenceUtility.getIs_banner().equalsIgnoreCase("22"))) {

                if (!preferenceUtility.getBannerads_id().equalsIgnoreCase("")) {
                    adViewbottomfb = new AdView(this, preferenceUtility.getBannerads_id(), AdSize.BANNER_HEIGHT_50);
                    adstop.addView(adViewbottomfb);
                    adViewbottomfb.loadAd();

                }
            }
        }


        intilize_components();
    }

    private void intilize_components() {

        // The counter starts at 0 when absent, so the first open stores 1 and the next stores 2.
        // commit writes synchronously before the views are set up.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ShareActivity.this);
        int n = pref.getInt("count", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("count", n +1);
        editor.commit();

        shareLayout = findViewById(R.id.finalImage);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry an "ImageUri" string. Without extras, getExtras returns
        // null and this line throws.
        String outputFileUri = bundle.getString("ImageUri");
        share = findViewById(R.id.share);
        backButton = findViewById(R.id.backButton);
        imageView=findViewById(R.id.imageView);
        imageView.setImageURI(Uri.parse(outputFileUri));
        share.setOnClickListener(this);
        backButton.setOnClickListener(this);
        display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        size = new Point();
        // getSize is available from API 13, so older devices fall back to the deprecated getWidth.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            display.getSize(size);
            Dwidth = size.x;
        } else {
            Dwidth = display.getWidth();  // deprecated
        }
        // The image area becomes a square of screen width, centered in its parent; a 1080 px wide
        // screen gives 1080x1080.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Dwidth, Dwidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        shareLayout.setLayoutParams(params);

    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super. Any held bitmap is recycled and cleared after it.
        if (adViewbottomfb != null) {
            adViewbottomfb.destroy();
        }
        super.onDestroy();
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }



    @Override
    public void onClick(View v) {
        if (v == share) {
            shareImage();
        } else if (v == backButton) {
            onBackPressed();
        }
    }




    public void shareImage() {
        if (Uri.parse(getIntent().getStringExtra("ImageUri")) != null) {
            Uri photoUri = Uri.parse(getIntent().getStringExtra("ImageUri"));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, photoUri);
            startActivity(Intent.createChooser(share, "Share image using"));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
