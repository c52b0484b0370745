/*
 * Scans the "Face Lock Mobile" folder on external storage in a background task. It deletes files
 * whose path contains "vicky007" or "png", along with their gallery rows, and turns paths
 * containing "jpg" into list items that an adapter shows in a single-column RecyclerView. A delete
 * button asks for confirmation, then runs a second task that removes every entry in the folder
 * with its gallery row and clears the shared image list afterwards. Both tasks share al_images and
 * the empty-state views, which they switch to "no file found" with the delete button hidden. A
 * native banner ad loads only when the stored preference allows it, and it is inflated into the
 * bottom container once it arrives.
 */
package soltetec.mobileun.coverface.facestick.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.comm.NetworkConfige;
import soltetec.mobileun.coverface.comm.PreferenceUtility;
import soltetec.mobileun.coverface.facestick.Model.Model_Images;
import soltetec.mobileun.coverface.facestick.adpter.Adapter_Images_history;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved .jpg images from the "Face Lock Mobile" folder in a one-column grid, removes some
 * other files from that folder during the scan, and offers a delete-all for the same folder.
 */
public class Saved_Work extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * The scan fills this list on a worker thread, the adapter built in bg_task.onPostExecute
     * reads it, and delete_all_files clears it. The adapter is handed this same list, so clearing
     * it and notifying the adapter is enough to empty the grid.
     */
    ArrayList<Model_Images> al_images=new ArrayList<>();
    Adapter_Images_history obj_adapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    public TextView no_file_found;
    public LinearLayout delte_btn;
    ProgressBar progressBar;
    ProgressDialog mydialog ;
    private Context context;
    private PreferenceUtility preferenceUtility;
    private NetworkConfige networkConfige;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

    ArrayList<File> filearray = new ArrayList<>();
    Model_Images obj_model=new Model_Images();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_saved__work);

        this.context = this;
        preferenceUtility = new PreferenceUtility(this.context);
        networkConfige = new NetworkConfige(this.context);
        // Instantiate a NativeBannerAd object.
        if ((preferenceUtility.getIs_native_banner().equalsIgnoreCase("13")
                || preferenceUtility.getIs_native_banner().equalsIgnoreCase("3")
                || preferenceUtility.getIs_native_banner().equalsIgnoreCase("4")
                || preferenceUtility.getIs_native_banner().equalsIgnoreCase("7")
                || preferenceUtility.getIs_native_banner().equalsIgnoreCase("8")
                || preferenceUtility.getIs_native_banner().equalsIgnoreCase("9"))) {
            // The ad is requested only when the native-banner preference equals one of the listed
            // codes and an ad id is stored. Otherwise nativeBannerAd stays null, which onDestroy
            // checks for.
            if (!preferenceUtility.getNative_banner().equalsIgnoreCase("")) {
                nativeBannerAd = new NativeBannerAd(this, preferenceUtility.getNative_banner());
                nativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Native ad is loaded and ready to be displayed
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            // Ignore ads other than the current one
                            return;
                        }
                        // Inflate Native Ad into Container
                        inflateAdbanner(nativeBannerAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                });
                nativeBannerAd.loadAd();
            }
        }

        initilize_components();
    }
    /**
     * Called from onAdLoaded with the current ad. It unregisters any earlier view binding,
     * attaches a fresh native_banner layout to the savebottom container and fills it from the ad
     * metadata. It then registers the title and call-to-action as clickable, with the icon view
     * passed alongside.
     */
    private void inflateAdbanner(NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.savebottom);

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner, nativeAdLayout, false);
        // The layout is inflated with attachToRoot false and added here explicitly, so each call
        // appends one more ad layout to the container.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout  adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view goes at index 0 of its own container, which is cleared first so only
        // one copy is shown.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView   nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView   nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView   sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView  nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button    nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    @Override
    protected void onDestroy() {
        // nativeBannerAd is null when the preference check skipped the ad request, so destroy is
        // called only on an ad that was created.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Binds the list views, prepares the non-cancelable delete progress dialog and wires the
     * delete button. Only then does it start the scan, so every view the scan touches is already
     * looked up.
     */
    private void initilize_components() {
        recyclerView=findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid a single vertical column.
        recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        no_file_found=findViewById(R.id.no_file_found);
        delte_btn=findViewById(R.id.delte_btn);
        progressBar=findViewById(R.id.progressBar);

        mydialog=new ProgressDialog(Saved_Work.this);
        mydialog.setCancelable(false);
        mydialog.setTitle("Deleting all images ..");


        delte_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation comes first. The negative button has no listener and just closes
                // the dialog. The positive one shows the progress dialog and starts
                // delete_all_files, whose onPostExecute dismisses it.
                new AlertDialog.Builder(Saved_Work.this)
                        .setTitle("Delete All Images !")
                        .setMessage("Are you sure you want to delete all images?")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {

                                    mydialog.show();

                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                // execute() uses the default serial executor, while the scan runs
                                // on THREAD_POOL_EXECUTOR, so a delete started during a scan can
                                // run alongside it.
                                new delete_all_files().execute();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });



        // Running on the thread pool means the scan does not queue behind other AsyncTasks that
        // use the default serial executor.
        new bg_task().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Background scan of the folder. doInBackground fills al_images and may switch the empty-state
     * views through runOnUiThread; onPostExecute then attaches the adapter and hides the progress
     * bar.
     */
    public class bg_task extends AsyncTask<Void,Void,Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... v) {
            // With a storage root of /storage/emulated/0, this gives /storage/emulated/0/Face Lock
            // Mobile/.
            String path = Environment.getExternalStorageDirectory().toString() + "/Face Lock Mobile/";
            File directory = new File(path);
            // listFiles returns null when the folder does not exist or cannot be read.
            // files.length then throws, and the catch below turns that into the empty state.
            File[] files = directory.listFiles();
            try {
                if (files.length != 0) {

                    for (int i = 0; i < files.length; i++) {
                        String path_file= files[i].getAbsolutePath();

                        // The tests below are substring matches on the whole absolute path, not
                        // extension checks. A path matching "vicky007" is deleted and skips the
                        // "jpg" branch.
                        if(path_file.contains("vicky007")){
                            File fdelete = new File(path_file);
                            if (fdelete.exists()) {
                                fdelete.delete();
                            }


                        }
                        else if(path_file.contains("jpg")){
                            try {
                                // Each matching file gets its own new Model_Images, so every list
                                // entry is a distinct object even though the obj_model field is
                                // reused.
                                filearray.add(files[i]);
                                obj_model=new Model_Images();
                                obj_model.setStr_path(path_file);
                                obj_model.setName(files[i].getName());
                                al_images.add(obj_model);



                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Files whose path contains "png" are removed from the gallery index and
                        // from disk during the scan. The lookup compares the MediaStore _data
                        // column with the exact absolute path.
                        if(path_file.contains("png")){

                            File fdelete = new File(path_file);
                            if (fdelete.exists()) {
                                String column_name="_id";
                                ContentResolver contentResolver = context.getContentResolver();

                                // Remove the file's MediaStore entry before deleting it
                                Cursor c = contentResolver.query(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        new String[] { column_name }, "_data = ?",
                                        new String[]{path_file}, null);
                                // When no row matches, moveToFirst is false and only the file
                                // itself is deleted.
                                if (c.moveToFirst()) {

                                    long id = c.getLong(c
                                            .getColumnIndexOrThrow(column_name));
                                    contentResolver.delete(ContentUris.withAppendedId(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            id), null, null);
                                }
                                c.close();

                                fdelete.delete();
                            }



                        }





                    }
                }
                else{

                // An existing but empty folder shows the empty state directly from here.
                // onPostExecute reaches the same result, because al_images stays empty.
                runOnUiThread(new Runnable() {
                        public void run() {
                            no_file_found.setVisibility(View.VISIBLE);
                            delte_btn.setVisibility(View.GONE);
                        }
                    });


                }
            }
            catch (Exception e){
                // Any exception in the loop, including a null listing, shows the empty state.
                // Entries added to al_images before the exception remain and are still given to
                // the adapter.
                runOnUiThread(new Runnable() {
                    public void run() {
                        no_file_found.setVisibility(View.VISIBLE);
                        delte_btn.setVisibility(View.GONE);
                    }
                });

            }

            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);


            // Runs on the UI thread after doInBackground, so touching the views here needs no
            // runOnUiThread.
            if(al_images.size()==0){

                no_file_found.setVisibility(View.VISIBLE);
                delte_btn.setVisibility(View.GONE);
            }

            // The adapter is created even for an empty list, so the RecyclerView always gets one.
            // It also receives this activity.
            obj_adapter = new Adapter_Images_history(getApplicationContext(), al_images,Saved_Work.this);
            recyclerView.setAdapter(obj_adapter);


            // The progress bar is hidden in every case, including the empty and failure paths.
            progressBar.setVisibility(View.GONE);

        }


    }
    /**
     * Deletes every entry of the "Face Lock Mobile" folder on external storage, together with its
     * gallery row.
     */
    public  class delete_all_files extends AsyncTask<Void,Void,Void> {
        /**
         * Runs on the UI thread after deletion. It empties the shared list, refreshes the grid,
         * shows the empty state and dismisses the progress dialog. The isShowing check covers the
         * case where show() threw in the click handler.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            al_images.clear();
            // The scan may not have attached its adapter yet; it then shows the cleared list.
            if (obj_adapter != null) {
                obj_adapter.notifyDataSetChanged();
            }
          Toast.makeText(getApplicationContext(),"All Images  files Deleted",Toast.LENGTH_LONG).show();
            no_file_found.setVisibility(View.VISIBLE);
            delte_btn.setVisibility(View.GONE);

            if(mydialog.isShowing()){

                mydialog.dismiss();
            }


        }

        @Override
        public Void doInBackground(Void... voids) {

            // File drops the trailing slash, so dir1 prints without one. For a child "a.jpg", the
            // query path becomes <storage root>/Face Lock Mobile/a.jpg, which has the same form as
            // the scan's absolute paths.
            String path = Environment.getExternalStorageDirectory().toString();
            final File dir1 = new File(path+"/Face Lock Mobile/");


            try {
                if (dir1.isDirectory()) {
                    // list() returns bare names, or null on an I/O error. Only
                    // NullPointerException is caught, so that case ends the loop and onPostExecute
                    // then runs as usual.
                    String[] children = dir1.list();
                    for (int i = 0; i < children.length; i++) {
                        String column_name="_id";
                        ContentResolver contentResolver = getContentResolver();
                        Cursor c = contentResolver.query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { column_name }, "_data = ?",
                                new String[]{dir1+"/" + children[i]}, null);
                        // Same lookup as in the scan: the gallery row whose _data equals the path
                        // is deleted, if one exists, before the file.
                        if (c.moveToFirst()) {

                            long id = c.getLong(c
                                    .getColumnIndexOrThrow(column_name));
                            contentResolver.delete(ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    id), null, null);
                        }
                        c.close();


                        // Each entry is deleted by name regardless of type. File.delete does not
                        // remove a non-empty subfolder, and its result is not checked here.
                        new File(dir1, children[i]).delete();

                    }

                }


            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
