/*
 * Shows a result screen whose numbers come from static fields that other code fills in before this
 * activity starts. On creation it logs a screen-view analytics event and may add a Facebook banner
 * at the bottom. The banner is added only when the device is online, the stored is_banner code is
 * in an accepted set, and a banner id is stored. It then writes each static value into its text
 * views, and onDestroy releases the banner if one was made.
 */
package soltetec.mobileun.coverface.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.comm.NetworkConfige;
import soltetec.mobileun.coverface.comm.PreferenceUtility;

public class ResultActivity extends AppCompatActivity {
    private Context context;
    private LinearLayout adsbottom;
    private AdView adViewbottomfb;
    private TextView aboutyear,aboutmonth,aboutday,tyear,tmonth,tday,thour,tmin,tsecond;
    /**
     * These static fields are shared by the whole class and are read only in onCreate, so they
     * must be set before the activity launches; any field left unset shows as "0".
     */
    static int year;
    static int month;
    static int day;

    static  int hour;
    static  int minute;
    static int second;
    static int valueA;
    static int valueB;
    private PreferenceUtility preferenceUtility;
    private NetworkConfige networkConfige;
    private FirebaseAnalytics firebaseAnalytics;
    private String screeenName="ResultActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        context=this;

        firebaseAnalytics=FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, screeenName, this.getClass().getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screeenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle);

        preferenceUtility=new PreferenceUtility(context);
        networkConfige=new NetworkConfige(context);

        adsbottom=findViewById(R.id.resbottom);
        getSupportActionBar().hide();


        // Ads need three things: a network connection, an accepted is_banner code and a non-empty
        // banner id; failing any of them leaves the layout empty.
        if (networkConfige.isNetwork()) {
            // Only the listed codes enable the banner, matched case-insensitively as strings: "3"
            // or "19" shows it, while "5", "9" or "10" does not.
            if (preferenceUtility.getIs_banner().equalsIgnoreCase("0")|| preferenceUtility.getIs_banner().equalsIgnoreCase("1")||preferenceUtility.getIs_banner().equalsIgnoreCase("2")||preferenceUtility.getIs_banner().equalsIgnoreCase("3")||preferenceUtility.getIs_banner().equalsIgnoreCase("4")||preferenceUtility.getIs_banner().equalsIgnoreCase("6")|| preferenceUtility.getIs_banner().equalsIgnoreCase("7")||preferenceUtility.getIs_banner().equalsIgnoreCase("8")||preferenceUtility.getIs_banner().equalsIgnoreCase("11")|| preferenceUtility.getIs_banner().equalsIgnoreCase("12")||preferenceUtility.getIs_banner().equalsIgnoreCase("14")||preferenceUtility.getIs_banner().equalsIgnoreCase("19")) {

                if (!preferenceUtility.getBannerads_id().equalsIgnoreCase(""))
                {
                    // The ad view is built with the stored placement id at a fixed 50dp height and
                    // added to the container before loadAd starts the request.
                    adViewbottomfb = new AdView(ResultActivity.this, preferenceUtility.getBannerads_id(), AdSize.BANNER_HEIGHT_50);
                    adsbottom.addView(adViewbottomfb);
                    adViewbottomfb.loadAd();
                }

            }
        }


        aboutyear=findViewById(R.id.aboutyear);
        aboutmonth=findViewById(R.id.aboutmonth);
        aboutday=findViewById(R.id.aboutday);

        tyear=findViewById(R.id.tyears);
        tmonth=findViewById(R.id.tmonths);
        tday=findViewById(R.id.tdays);

        thour=findViewById(R.id.thours);
        tmin=findViewById(R.id.tmins);
        tsecond=findViewById(R.id.tseconds);


        // Concatenating with "" turns each int into text; year, month and day fill both the
        // "about" views and the "t" views with the same numbers.
        aboutyear.setText(""+year);
        aboutmonth.setText(""+month);
        aboutday.setText(""+day);

        tyear.setText(""+year);
        tmonth.setText(""+month);
        tday.setText(""+day);

        thour.setText(""+hour);
        tmin.setText(""+minute);
        tsecond.setText(""+second);
    }

    @Override
    protected void onDestroy() {
        // adViewbottomfb is still null when any banner condition failed, so destroy is called only
        // on a banner that was actually created.
        if (adViewbottomfb != null) {
            adViewbottomfb.destroy();
        }
        super.onDestroy();
    }

}
