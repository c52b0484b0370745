/*
 * Runs the startup screen and loads the app's remote settings. It decrypts a stored base address
 * with keys held as static fields elsewhere, and saves the result in PreferenceUtility. If the
 * device is online, the connection task posts the package name to that address plus a splash path.
 * It stores the ad ids and flags from a successful JSON reply, and then shows a full-screen
 * dialog. setDialog later moves on to MainActivity, at most once per activity instance. The
 * settings must be decrypted before the task runs, because the request URL is built from d_deck.
 */
package soltetec.mobileun.coverface.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import soltetec.mobileun.coverface.LockList.ModelList;
import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.comm.BaseConfig;
import soltetec.mobileun.coverface.comm.BaseDec;
import soltetec.mobileun.coverface.comm.DialogUtility;
import soltetec.mobileun.coverface.comm.NetworkConfige;
import soltetec.mobileun.coverface.comm.OkHttpconn;
import soltetec.mobileun.coverface.comm.PreferenceUtility;
import soltetec.mobileun.coverface.fullpage.FullScreenDialog;

import java.util.ArrayList;

import org.json.JSONObject;

import se.simbio.encryption.Encryption;

public class SplashActivity extends AppCompatActivity {
    String screeenName="SplashActivity";
    private NetworkConfige networkConfige;
    private Context context;
    private PreferenceUtility preferenceUtility;
    private DialogUtility dialogUtility;
    private OkHttpconn okHttpconn;
    private FirebaseAnalytics firebaseAnalytics;
    private String firstKey;
    private String secondKey;
    private String salty;
    private String adskey;
    private Encryption encryption;
    private String d_save;
    private String d_deck;
    /**
     * Created in onCreate and shown by onPostExecute through the transaction in ft, so both fields
     * must survive until the task finishes.
     */
    FullScreenDialog dialog=null;
    FragmentTransaction ft;






    private static int SPLASH_TIME_OUT = 5000;
    /**
     * Stays false until setDialog first starts MainActivity, so a second call does nothing.
     */
    boolean ischange=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The dialog and its transaction are prepared up front; if that fails, an existing dialog
        // is made cancelable so the user is not stuck behind it.
        try {
            dialog=new FullScreenDialog();
            dialog.setCancelable(false);
            ft= getSupportFragmentManager().beginTransaction();
        }
        catch (Exception e){
            if (dialog!=null){
                dialog.setCancelable(true);
            }
        }


        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, screeenName, this.getClass().getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screeenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);


        preferenceUtility=new PreferenceUtility(context);
        networkConfige=new NetworkConfige(context);
        dialogUtility=new DialogUtility(context);
        okHttpconn=new OkHttpconn(context);
        // The three key values come from static fields of other classes, and the package name is
        // kept as the value sent to the server.
        firstKey= ModelList.gayhw;
        secondKey= OkHttpconn.bgayw;
        salty= BaseConfig.afuyq;
        adskey=getPackageName();

        // A new 16-byte array is passed with the second key and the salt to build the Encryption
        // object that loadDecryptedSettings uses.
        byte []initi=new byte[16];


        encryption=BaseDec.encrylauncher(secondKey,salty,initi);

        // This must run before the task is executed, because doInBackground appends the path to
        // d_deck.
        loadDecryptedSettings();
        if (networkConfige.isNetwork()) {
            dialogUtility.showLoadingDialog();
            new connection().execute();

        }else {
            // With no network no request is made, no dialog is shown and nothing calls setDialog
            // from here, so the splash stays on screen.
            Toast.makeText(this, "network is not available", Toast.LENGTH_LONG).show();
        }









    }
    /**
     * pri_comm gives the stored ciphertext for firstKey. decryptOrNull returns null rather than
     * throwing when decryption fails, and the result is saved to preferences whatever it is.
     */
    private void loadDecryptedSettings() {
        d_save= BaseDec.pri_comm(firstKey);
        d_deck = encryption.decryptOrNull(d_save);
        preferenceUtility.setdecrypted(d_deck);
    }
    /**
     * Public so that code outside this class can call it; any exception while starting
     * MainActivity is swallowed, and ischange is set only after startActivity succeeds.
     */
    public void setDialog() {
        try {
            if (!ischange){
                Intent intent= new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                ischange=true;
                finish();
            }
        }catch (Exception e){

        }

    }

    public class connection extends AsyncTask<Void,Void,Void>{
        /**
         * Shared between doInBackground and onPostExecute, so the UI step can re-check the same
         * reply without another request.
         */
        String result="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<String> ls=new ArrayList<>();
            ArrayList<String> lsv=new ArrayList<>();
            ls.add(BaseConfig.SPLA_KEY);
            lsv.add(adskey);
            // ls and lsv are parallel lists, so index 0 pairs the SPLA_KEY name with the package
            // name as the single request parameter.
            result=okHttpconn.myOkRespose(d_deck+BaseConfig.SPLASHA,ls,lsv);

            try {
                if (result!=null){
                    if (!result.equalsIgnoreCase("")){
                        JSONObject jsonObject=new JSONObject(result);
                        // Each getString throws if its key is missing, which jumps to the catch
                        // and skips the remaining setters. For example, with no "native_id", the
                        // data array and the interstitial and banner ids are saved but none of the
                        // later values are.
                        if (jsonObject.getString("Success").equalsIgnoreCase("True")){
                            preferenceUtility.setMyresult(jsonObject.getJSONArray("data").toString());
                            preferenceUtility.setInterstialads_id(jsonObject.getString("interstitial_ad"));
                            preferenceUtility.setBannerads_id(jsonObject.getString("banner_ad"));
                            preferenceUtility.setNativead(jsonObject.getString("native_id"));
                            preferenceUtility.setPrivacy_link(jsonObject.getString("privacy_link"));
                            preferenceUtility.setAd_fail(jsonObject.getString("ad_fail"));
                            preferenceUtility.setDisplay_ad_type(jsonObject.getString("display_ad_type"));
                            preferenceUtility.setNative_banner(jsonObject.getString("native_banner_ad"));
                            preferenceUtility.setIs_banner(jsonObject.getString("is_banner"));
                            preferenceUtility.setIs_inr(jsonObject.getString("is_full"));
                            preferenceUtility.setIs_native(jsonObject.getString("is_native"));
                            preferenceUtility.setIsadsplash(jsonObject.getString("ad"));
                            preferenceUtility.setIs_native_banner(jsonObject.getString("is_native_banner"));

                        }else {
                            // Toasts must be shown from the UI thread
                            final String message=""+jsonObject.getString("Message");
                            // doInBackground runs off the UI thread, so the server's failure
                            // message is posted back to it for the toast.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SplashActivity.this, message, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The loading dialog is hidden first, whatever the outcome.
            dialogUtility.hideLoadingDialog();
            if (result!=null){
                if (!result.equalsIgnoreCase("")){
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        // Only a "True" reply shows the full-screen dialog. A false one shows
                        // nothing more here, because the background step already toasted its
                        // message.
                        if (jsonObject.getString("Success").equalsIgnoreCase("True")){
                            if (dialog!=null){
                                dialog.show(ft,FullScreenDialog.TAG);
                            }

                        }
                    }catch (Exception e){
                        // An unreadable response, or a dialog that can no longer be shown, gets
                        // the same generic toast.
                        Toast.makeText(SplashActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
                    }
                }else {
                    // An empty or null reply gets the same generic toast and leaves the splash in
                    // place.
                    Toast.makeText(SplashActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(SplashActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
            }

        }
    }

}
