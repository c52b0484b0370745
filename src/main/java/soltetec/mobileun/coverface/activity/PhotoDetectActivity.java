/*
 * Lets the user pick a gallery image or take a camera photo, sends it to a remote face detection
 * service and shows an estimated age, a gender label and a glasses label for one face. A picked or
 * captured image is kept in mBitmap and mImageUri. identificaFaccia shrinks and compresses it,
 * DetectionTask runs the request off the UI thread, and setUiAfterDetection then updates the
 * views. When several faces come back, a selection dialog opens and onDismiss completes the same
 * display for the chosen face. Banner and interstitial ads load only when the network is up and
 * the stored preference codes allow them; when the interstitial is shown on back, the screen
 * closes once it is dismissed.
 */
package soltetec.mobileun.coverface.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.projectoxford.face.FaceServiceClient;
import com.microsoft.projectoxford.face.FaceServiceRestClient;
import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.contract.Glasses;

import soltetec.mobileun.coverface.LockList.ImageHelper;
import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.adpter.FaceListAdapter;
import soltetec.mobileun.coverface.comm.NetworkConfige;
import soltetec.mobileun.coverface.comm.PreferenceUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements OnDismissListener so the face selection dialog built in
 * ContentDialogSelezioneFaccia_Visualizza can report back to onDismiss, with the activity itself
 * passed as the listener.
 */
public class PhotoDetectActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {
    public Context context;
    /**
     * Static, so it holds the most recent face selection dialog; the list item click listener
     * dismisses it through this field.
     */
    public static Dialog dialog;
    private Uri mImageUri;
    ImageButton bttnCaricaFoto, bttnScattaFoto;
    ProgressDialog mProgressDialog;
    /**
     * Static bitmap shared across the detection flow: set from the picked or captured image,
     * possibly replaced by a smaller copy before upload, read again for thumbnails, and set to
     * null once a face is shown or none is found. With several faces it must stay set until
     * onDismiss crops the chosen one.
     */
    public static Bitmap mBitmap;
    ImageView imgFoto;
    /**
     * Static results, reset to empty in onCreate because static fields keep their values across
     * instances; path_originale gets the path of the picked or inserted image URI and tratti the
     * glasses label of the shown face.
     */
    public static String path_originale = "";
    public static String tratti = "";
    TextView txtEta, txtSesso;
    /**
     * Set true when exactly one face is shown, directly or after selection, and false when none is
     * found.
     */
    public boolean facciaIndividuata = false;
    /**
     * Holds the face tapped in the selection dialog; onDismiss reads its first entry and clears
     * it, so it is empty between selections.
     */
    public ArrayList<Face> listaFacciaSelezionata;
    private int gradi = 0;
    ListView listView;
    private AdView adViewbottomfb;
    private LinearLayout adsbottom;
    /**
     * True only once back has been pressed; it lets an ad error or a missing ad still finish the
     * activity, while errors from the initial load in onCreate change nothing.
     */
    private boolean isclkbtn = false;
    private FirebaseAnalytics firebaseAnalytics;
    private String screeenName = "FaceDetectActivity";

    /**
     * The two preference objects are built here before any ad check or network test, since every
     * later method that gates ads or requests reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_detect);

        context = this;

        adsbottom = findViewById(R.id.photobottom);


        // Records the screen name and logs a VIEW_ITEM event with category screen for analytics.
        firebaseAnalytics = FirebaseAnalytics.getInstance(PhotoDetectActivity.this);
        firebaseAnalytics.setCurrentScreen(PhotoDetectActivity.this, screeenName, this.getClass().getSimpleName());

        Bundle bundle = new Bundle();
        bundle.putString( FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString( FirebaseAnalytics.Param.ITEM_NAME, screeenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        getSupportActionBar().hide();

        preferenceUtility = new PreferenceUtility(context);
        networkConfige = new NetworkConfige(context);



        // The interstitial is created only with network, a non-empty ad id and an is_inr code from
        // the listed set; otherwise interstitialAdfb stays null and the null checks in
        // showintenstitialfb, loadInterstitialAdFB and onDestroy skip it.
        if (networkConfige.isNetwork() && (preferenceUtility.getIs_inr().equalsIgnoreCase("1") || preferenceUtility.getIs_inr().equalsIgnoreCase("2") || preferenceUtility.getIs_inr().equalsIgnoreCase("3") || preferenceUtility.getIs_inr().equalsIgnoreCase("6") || preferenceUtility.getIs_inr().equalsIgnoreCase("7") || preferenceUtility.getIs_inr().equalsIgnoreCase("10") || preferenceUtility.getIs_inr().equalsIgnoreCase("11") || preferenceUtility.getIs_inr().equalsIgnoreCase("14")) && !preferenceUtility.getInterstialads_id().equalsIgnoreCase("")) {
            interstitialAdfb = new InterstitialAd(PhotoDetectActivity.this, preferenceUtility.getInterstialads_id());
            interstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                // Dismissing a shown ad is the normal way a back press leaves the screen once the
                // ad was displayed.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    tonextact();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    if(isclkbtn) {
                        // Load errors before back is pressed are ignored here; only an error while
                        // leaving finishes the activity.
                        tonextact();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
            // Loading starts at once so the ad can be ready by the time back is pressed.
            loadInterstitialAdFB();
        }

        listaFacciaSelezionata = new ArrayList<Face>();
        // One dialog is reused for every detection: shown in onPreExecute, its message updated
        // from publishProgress, and dismissed in setUiAfterDetection.
        mProgressDialog = new ProgressDialog(PhotoDetectActivity.this);
        mProgressDialog.setTitle("LOADING...");

        imgFoto = findViewById(R.id.imgFoto);
        txtEta = findViewById(R.id.txtEta);
        txtSesso = findViewById(R.id.txtSesso);
        bttnScattaFoto = findViewById(R.id.bttnScattaFoto);
        bttnCaricaFoto = findViewById(R.id.bttnCaricaFoto);

        txtEta.setText("?");
        txtSesso.setText("?");
        path_originale = "";
        tratti = "";


        // Banner gating works like the interstitial check but with its own code set and id; the
        // banner goes into the photobottom container and is loaded straight away.
        if (networkConfige.isNetwork() && (preferenceUtility.getIs_banner().equalsIgnoreCase("0") || preferenceUtility.getIs_banner().equalsIgnoreCase("3") || preferenceUtility.getIs_banner().equalsIgnoreCase("6") || preferenceUtility.getIs_banner().equalsIgnoreCase("7") || preferenceUtility.getIs_banner().equalsIgnoreCase("8") || preferenceUtility.getIs_banner().equalsIgnoreCase("10") || preferenceUtility.getIs_banner().equalsIgnoreCase("11") || preferenceUtility.getIs_banner().equalsIgnoreCase("17") || preferenceUtility.getIs_banner().equalsIgnoreCase("16") || preferenceUtility.getIs_banner().equalsIgnoreCase("12")) && !preferenceUtility.getBannerads_id().equalsIgnoreCase("")) {

            adViewbottomfb = new AdView(this, preferenceUtility.getBannerads_id(), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.photobottom);

            // Add the ad view to your activity layout
            adContainer.addView(adViewbottomfb);

            // Request an ad
            adViewbottomfb.loadAd();
        }
    }


    /**
     * Destroys whichever ad objects were created; either may be null when gating skipped it.
     */
    @Override
    protected void onDestroy() {
        if (adViewbottomfb != null) {
            adViewbottomfb.destroy();
        }
        if (interstitialAdfb != null) {
            interstitialAdfb.destroy();
        }
        super.onDestroy();
    }

    /**
     * Without network the back press only shows a toast and the activity stays open. With network,
     * an interstitial id and a matching is_inr code it tries to show the ad; every other path
     * finishes straight away.
     */
    @Override
    public void onBackPressed() {


        if (networkConfige.isNetwork()) {
            if (!preferenceUtility.getInterstialads_id().equalsIgnoreCase("")) {

                isclkbtn = true;

                if (preferenceUtility.getIs_inr().equalsIgnoreCase("1") || preferenceUtility.getIs_inr().equalsIgnoreCase("2") || preferenceUtility.getIs_inr().equalsIgnoreCase("3") || preferenceUtility.getIs_inr().equalsIgnoreCase("6") || preferenceUtility.getIs_inr().equalsIgnoreCase("7") || preferenceUtility.getIs_inr().equalsIgnoreCase("10") || preferenceUtility.getIs_inr().equalsIgnoreCase("11") || preferenceUtility.getIs_inr().equalsIgnoreCase("14")) {
                    showintenstitialfb();
                } else {
                    tonextact();
                }

            } else {
                tonextact();
            }
        } else {
            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Shows the ad only if it has finished loading; a missing or unloaded ad falls through to
     * tonextact, but only while isclkbtn marks a back press.
     */
    private void showintenstitialfb() {
        if (!preferenceUtility.getInterstialads_id().equalsIgnoreCase("") && interstitialAdfb != null){
            if (interstitialAdfb.isAdLoaded()) {
                interstitialAdfb.show();
            } else {
                if (isclkbtn){
                    tonextact();
                }
            }

        } else {
            if (isclkbtn){
                tonextact();
            }
        }
    }

    /**
     * Skips the request when offline, when no id is stored, when the ad object was never created
     * or when an ad is already loaded.
     */
    public void loadInterstitialAdFB() {
        if (networkConfige.isNetwork() && !preferenceUtility.getInterstialads_id().equalsIgnoreCase("") && interstitialAdfb != null && !interstitialAdfb.isAdLoaded()) {
            interstitialAdfb.loadAd();
        }
    }

    /**
     * Returns eta unchanged unless full scan mode is on and the age stored in
     * MainActivity2.etaScansioneCompleta differs by 4 or more, in which case it returns their
     * integer mean. Example: eta 25 against a stored 31 differs by 6, giving (31 + 25) / 2 = 28;
     * eta 29 against 31 differs by 2, so 29 is kept.
     */
    private int verificoEtaDaUtilizzare(int eta, boolean modalitaScansioneCompleta) {
        int etaDaUtilizzare = eta;
        if (modalitaScansioneCompleta) {// se modalità scansione completa selezionata verifica che ci sia abbastanza accordo tra le 2 serie di eta rilevate
            if (Math.abs(MainActivity2.etaScansioneCompleta.etaAnni - eta) >= 4) {
                etaDaUtilizzare = (MainActivity2.etaScansioneCompleta.etaAnni + eta) / 2;// media tra eta primaScansioneRapida, e secondaScansioneLunga
            }
        }
        return etaDaUtilizzare;
    }

    private PreferenceUtility preferenceUtility;
    private NetworkConfige networkConfige;
    InterstitialAd interstitialAdfb;
    /**
     * Single exit used by the back and ad paths; it resets isclkbtn and closes the activity.
     */
    private void tonextact() {
        isclkbtn = false;
        finish();
    }
    /**
     * Rotates about the origin and lets createBitmap fit the output to the rotated bounds, so a
     * 200x100 bitmap turned by 90 degrees comes back as 100x200; filtering is on for smoother
     * edges.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public void bttnCaricaFoto_Click(View v) {
        caricaFoto();
    }

    /**
     * Asks for any image through a chooser titled by contentdialogselezione_titolo; the pick comes
     * back to onActivityResult with request code 100.
     */
    public void caricaFoto() {
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, getApplicationContext().getString(R.string.contentdialogselezione_titolo)), 100);
    }

    private static final int PERMISSION_CAMERA_REQUEST_CODE = 111;


    /**
     * Both camera and storage write permission must be granted before capturing; otherwise both
     * are requested together and onRequestPermissionsResult continues the flow.
     */
    public void bttnScattaFoto_Click(View v) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            scattaFoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA_REQUEST_CODE);
        }
    }

    // scatta una foto con la camera predefinita
    private void scattaFoto() {
        if (isDeviceSupportCamera()) {// Solo se il device supporta la funzione camera...
            dispatchTakePictureIntent();
        } else {// se nessuna camera
            Toast.makeText(this, context.getString(R.string.PageSelezionaFoto_nocamera), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is handled, and both results must be granted, in the order
        // the permissions were requested.
        switch (requestCode) {
            case PERMISSION_CAMERA_REQUEST_CODE:
                // A cancelled request delivers no results, which counts as denied.
                if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    scattaFoto();
                } else {
                    Toast.makeText(this, "camera permission denied or write external storage denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // verifica se il device supporta la funzione camera per scattare la foto
    private boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    // scatta una foto usando la camera predefinita
    private void dispatchTakePictureIntent() {
        // A capture intent without an output URI returns only a small bitmap in the extras under
        // data, which onActivityResult reads for request code 1. If no app can handle the intent,
        // nothing happens and no message is shown.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 1);
        }
    }

    /**
     * Inserts the bitmap into the shared image store under the title Title and parses the returned
     * content string into a Uri; the captured photo needs this Uri for the size-limited reload in
     * identificaFaccia.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row, so it relies on the query returning a row that has
     * that column.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }


    // Gestisce la foto scelta dalla galleria o scattata con la camera e verifica se contiene volti...
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is the gallery pick and 1 the camera capture. A gallery result that is not
        // OK does nothing, while a result for any other code that is neither OK nor cancelled gets
        // a failure toast. Any exception in the outer block is logged and reported with a toast.
        try {
            if (requestCode == 100) {
                if (resultCode == RESULT_OK) {
                    try {
                        Uri selectedImage = data.getData();


                        if (selectedImage != null) {
                            getPathFromURI(selectedImage);
                            imgFoto.setImageURI(selectedImage);

                            // The bitmap is taken from the drawable that setImageURI just decoded,
                            // so this must run after that call.
                            mBitmap = ((BitmapDrawable) imgFoto.getDrawable()).getBitmap();
                            // mImageUri must be set before identificaFaccia runs, because that
                            // method may reload a smaller bitmap from it.
                            mImageUri = selectedImage;
                            path_originale = mImageUri.getPath();
                            identificaFaccia();/// avvia la funzione per individuare eventuale volto/i presenti

                        }

                    } catch (Exception e) {

                        Toast.makeText(PhotoDetectActivity.this, context.getString(R.string.PageSelezionaFoto_errore), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                // The camera app returns its bitmap under the data key; it is then saved to the
                // image store to obtain a Uri.
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                mBitmap = imageBitmap;
                Uri photoUri = getImageUri(getApplicationContext(), imageBitmap);
                path_originale = photoUri.getPath();
                mImageUri = photoUri;


                //Setting image to ImageView
                imgFoto.setImageBitmap(imageBitmap);
                identificaFaccia();/// avvia la funzione per individuare eventuale volto/i presenti
            } else if (resultCode != RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(PhotoDetectActivity.this, context.getString(R.string.PageSelezionaFoto_errore), Toast.LENGTH_SHORT).show();
        }
    }

    public String getPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String res = null;
        // Returns null when the query yields no rows or the provider has no DATA column. The
        // cursor is closed in every case.
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0) {
                res = cursor.getString(column_index);
            }
        }
        cursor.close();
        return res;
    }


    // Comprime l'immagine e avvia il rilevamento dei volti se la rete e' disponibile
    private void identificaFaccia() {
        // The 500 pixel limit is checked on each side: a 640x480 image exceeds it and is reloaded
        // through ImageHelper from mImageUri, while 500x500 is sent as is. The bitmap is then
        // encoded as JPEG at quality 100 and wrapped in a byte stream for DetectionTask.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // se supera un max di 500 px per lato utilizza una versione a risoluzione inferiore
        if (mBitmap.getWidth() > 500 || mBitmap.getHeight() > 500) {// PUO' ESSERE LENTO AD INDIVIDUARE, RIDOTO CALIBRANDO UNA COPIA
            mBitmap = ImageHelper.loadSizeLimitedBitmapFromUri(mImageUri, context.getContentResolver());
        }
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Offline, only a toast appears; mBitmap stays set and no progress dialog is shown.
        if (networkConfige.isNetwork()) {
            new DetectionTask().execute(new ByteArrayInputStream(output.toByteArray()));
        } else {
            Toast.makeText(context, "Please Check Your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    public void setInfo(String info) {
    }

    /**
     * Runs the detection request off the UI thread, while the progress dialog and result handling
     * run on the UI thread through the AsyncTask callbacks. A new instance is made per image,
     * since an AsyncTask can execute only once.
     */
    private class DetectionTask extends AsyncTask<InputStream, String, Face[]> {

        /**
         * Stays true unless the request throws; it tells setUiAfterDetection whether to treat
         * result as a detection outcome.
         */
        private boolean mSucceed = true;

        @Override
        public Face[] doInBackground(InputStream... params) {
            // Get an instance of face service client to detect faces in image.
            FaceServiceClient faceServiceClient = new FaceServiceRestClient("https://westus.api.cognitive.microsoft.com/face/v1.0/", "YOUR_FACE_API_KEY");
            try {
                // The request asks for face IDs, landmarks and the age, gender, smile, glasses and
                // facial hair attributes, but later code reads only age, gender, glasses and the
                // face rectangle.
                publishProgress("Detecting...");

                // Start detection.
                return faceServiceClient.detect(
                        params[0],  /* Input stream of image to detect */
                        true,       /* Whether to return face ID */
                        true,       /* Whether to return face landmarks */
                        /* Which face attributes to analyze */
                        new FaceServiceClient.FaceAttributeType[]{
                                FaceServiceClient.FaceAttributeType.Age,
                                FaceServiceClient.FaceAttributeType.Gender,
                                FaceServiceClient.FaceAttributeType.Smile,
                                FaceServiceClient.FaceAttributeType.Glasses,
                                FaceServiceClient.FaceAttributeType.FacialHair
                        });
            } catch (Exception e) {
                // A failed request sets this flag, returns null and puts the exception message in
                // the progress dialog. setUiAfterDetection then closes the dialog, toasts the
                // failure and clears the URI.
                mSucceed = false;
                publishProgress(e.getMessage());
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Each message goes to both the dialog text and setInfo.
            mProgressDialog.setMessage(progress[0]);
            setInfo(progress[0]);
        }

        @Override
        public void onPostExecute(Face[] result) {
            setUiAfterDetection(result, mSucceed);
        }
    }

    /**
     * Called with true when the service reports no glasses, so true yields the occhiali_no string
     * and false the occhiali_si one.
     */
    private String etiOcchiali(boolean attr) {
        if (!attr) {
            return getApplicationContext().getString(R.string.attributi_occhiali_si);
        } else {
            return getApplicationContext().getString(R.string.attributi_occhiali_no);
        }
    }

    /**
     * True maps to the maschio label; callers pass true only when the gender text equals male
     * exactly.
     */
    private String etiUomoDonna(boolean attr) {
        if (attr) {
            return getApplicationContext().getString(R.string.attributi_sesso_maschio);
        } else {
            return getApplicationContext().getString(R.string.attributi_sesso_femmina);
        }
    }

    /**
     * Always dismisses the progress dialog first and clears mImageUri at the end. On success, one
     * face fills the views directly, several open the selection dialog and none shows a toast; on
     * failure only a toast appears.
     */
    public void setUiAfterDetection(Face[] result, boolean succeed) {
        mProgressDialog.dismiss();

        if (succeed) {
            String detectionResult = "0 face detected";

            if (result != null) {
                // One face gives 1 face detected, and three give 3 faces detected.
                detectionResult = result.length + " face" + (result.length != 1 ? "s" : "") + " detected";

                // visualizza comunque l'immagine
                Bitmap bitmap = ImageHelper.drawFaceRectanglesOnBitmap(mBitmap, result, true);
                // The image with rectangles around every face is shown first, then replaced by a
                // thumbnail when there is exactly one face.
                imgFoto.setImageBitmap(bitmap);//

                // Trova solo 1 Volto...? Estrare solo il volto individuato....
                if (result.length == 1) {// individuato 1 faccia esatto.
                    try {
                        facciaIndividuata = true;
                        imgFoto.setImageBitmap(ImageHelper.generateFaceThumbnail(mBitmap, result[0].faceRectangle));//
                        // Age is truncated, then lowered by 5 above 30 and by 3 otherwise: 42.8
                        // becomes 42 and then 37, while 30.0 becomes 30 and then 27.
                        int etaTemp = (int) result[0].faceAttributes.age;
                        if (etaTemp > 30) {
                            etaTemp = etaTemp - 5;
                        } else {
                            etaTemp = etaTemp - 3;
                        }
                        txtEta.setText(String.valueOf(verificoEtaDaUtilizzare(etaTemp, MainActivity2.modalitaScansioneCompleta)));//
                        // The gender value is turned into text and compared with male; any other
                        // value gets the femmina label.
                        txtSesso.setText(etiUomoDonna(String.valueOf(result[0].faceAttributes.gender).equals("male")));//

                        // attributo occhiali ...
                        tratti = etiOcchiali(result[0].faceAttributes.glasses == Glasses.NoGlasses);

                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                    // Cleared only after the thumbnail is made; the multi-face branch leaves it
                    // set for onDismiss.
                    mBitmap = null;

                } else if (result.length > 1) {
                    // mBitmap stays set here because onDismiss crops the chosen face from it.
                    ContentDialogSelezioneFaccia_Visualizza(result);
                } else {// nessuna faccia individuata. ...
                    facciaIndividuata = false;
                    mBitmap = null;
                    Toast.makeText(context, context.getString(R.string.PageSelezionaFoto_nessunafaccia), Toast.LENGTH_SHORT).show();
                }


            } else {// nessuna faccia individuata. ...
                facciaIndividuata = false;
                mBitmap = null;
                Toast.makeText(context, context.getString(R.string.PageSelezionaFoto_nessunafaccia), Toast.LENGTH_SHORT).show();
            }
            setInfo(detectionResult);
        } else {
            Toast.makeText(context, "Face detection failed", Toast.LENGTH_SHORT).show();
        }
        mImageUri = null;

    }

    /**
     * Lists the faces through FaceListAdapter in a dialog that back presses and outside taps do
     * not close; tapping an entry stores that face and dismisses the dialog, and onDismiss on this
     * activity does the rest.
     */
    public void ContentDialogSelezioneFaccia_Visualizza(final Face[] result) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_selezionefaccia);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getApplicationContext().getString(R.string.contentdialogselezione_titolo));
        dialog.setCancelable(false);
        dialog.setOnDismissListener(this);
        FaceListAdapter faceListAdapter = new FaceListAdapter(PhotoDetectActivity.this, result);
        listView = dialog.findViewById(R.id.list_detected_faces);
        listView.setAdapter(faceListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The face is added before dismiss so that onDismiss finds it in the list.
                listaFacciaSelezionata.add(result[position]);
                dialog.dismiss();// chiudi finestra
            }
        });
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {// quando si chiude la finestra di selezione del volto, restituisci il volto selezionato se diverso da null
        // An empty list means the dialog closed without a selection, and nothing changes.
        if (listaFacciaSelezionata.size() > 0) {
            Face result = listaFacciaSelezionata.get(0);
            listaFacciaSelezionata.clear();
            facciaIndividuata = true;
            // visualizza 1 volto selezionato
            try {
                // The thumbnail replaces mBitmap, is shown, and mBitmap is then released; if
                // cropping throws, mBitmap keeps its old value and age and gender are still shown.
                mBitmap = ImageHelper.generateFaceThumbnail(mBitmap, result.faceRectangle);
                imgFoto.setImageBitmap(mBitmap);//
                mBitmap = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Same age adjustment and full scan check as the single-face branch of
            // setUiAfterDetection.
            int etaTemp = (int) result.faceAttributes.age;
            if (etaTemp > 30) {
                etaTemp = etaTemp - 5;
            } else {
                etaTemp = etaTemp - 3;
            }
            txtEta.setText(String.valueOf(verificoEtaDaUtilizzare(etaTemp, MainActivity2.modalitaScansioneCompleta)));//
            txtSesso.setText(etiUomoDonna(String.valueOf(result.faceAttributes.gender).equals("male")));//

            // attributo occhiali ...
            tratti = etiOcchiali(result.faceAttributes.glasses == Glasses.NoGlasses);
        }
    }
}
