/*
 * Adapter that lists saved pictures. Each row shows the file name and a downsized preview read
 * from the file path. Tapping a row opens ShareActivity with a content URI for that file. The
 * context inflates rows and reads files, while the activity starts the share screen.
 */
package soltetec.mobileun.coverface.facestick.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltetec.mobileun.coverface.LockList.ImageHelper;
import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.facestick.Model.Model_Images;
import soltetec.mobileun.coverface.facestick.Utils.GenericFileProvider;
import soltetec.mobileun.coverface.facestick.activity.ShareActivity;

import java.io.File;
import java.util.ArrayList;

public class Adapter_Images_history extends RecyclerView.Adapter<Adapter_Images_history.MyViewHolder> {
    private Context context;
    /**
     * The list is used as given, and the adapter never changes it.
     */
    private ArrayList<Model_Images> al_images;
    private Activity activity;

    public Adapter_Images_history(Context context, ArrayList<Model_Images> al_images, Activity activity) {
        this.context = context;
        this.al_images = al_images;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_saved_image, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Model_Images model = al_images.get(position);
        holder.txt_name.setText(model.getName());

        // The preview is decoded during binding and limited to 500 px per side by ImageHelper. A
        // file that cannot be read gives null, which leaves the image empty.
        holder.img_saved.setImageBitmap(ImageHelper.loadSizeLimitedBitmapFromUri(
                Uri.fromFile(new File(model.getStr_path())), context.getContentResolver()));

        // A new listener on each bind captures this row's model, so a recycled holder opens the
        // file it is showing now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(model.getStr_path());
                Intent intent = new Intent(activity, ShareActivity.class);
                // Uses the same provider authority, package name plus .provider, that the drawing
                // screen uses when it saves.
                intent.putExtra("ImageUri", GenericFileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".provider", file).toString());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_images.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so binding does not search the row layout again.
         */
        public ImageView img_saved;
        public TextView txt_name;

        public MyViewHolder(View view) {
            super(view);
            img_saved = view.findViewById(R.id.img_saved);
            txt_name = view.findViewById(R.id.txt_saved_name);
        }
    }
}
