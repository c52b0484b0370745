/*
 * Binds a list of ModelList entries to RecyclerView rows, each showing an app's name and a logo
 * that Picasso loads from the entry's logo value. Every bind replays a shake animation on the logo
 * and requests garbage collection.
 */
package soltetec.mobileun.coverface.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import soltetec.mobileun.coverface.LockList.ModelList;
import soltetec.mobileun.coverface.R;

import java.util.List;

public class MoreAppadapter extends RecyclerView.Adapter<MoreAppadapter.MyViewHolder> {
    private List<ModelList> catemodels;
    private Context context;
    public static String encodedValue = "K053dm1MTEZHakgwRTgrTk1zV1l6YklhSG9ITTRUeThMM0JJWHgwZ3hPKy9IY1AwR01EWUJCY2xQVHJjTS90b2UrQ3E0SE93WEVXaQpqZnlRd283ejhBPT0K";

    /**
     * The list is used directly, so changes made to it elsewhere appear after the adapter is
     * notified.
     */
    public MoreAppadapter(Context context, List<ModelList> catemodels) {
        this.catemodels=catemodels;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_more_app,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.txttitle.setText(catemodels.get(position).getApp_name());
        // Selecting the title lets it scroll when the row layout sets marquee ellipsizing, since a
        // marquee runs only on a selected view.
        holder.txttitle.setSelected(true);

        Picasso.get().load(catemodels.get(position).getLogo()).into(holder.imgmore);
        // The animation starts again each time a row is bound, including when a recycled row
        // scrolls back into view.
        holder.imgmore.startAnimation(AnimationUtils.loadAnimation(context,R.anim.shake));
        System.gc();

    }

    @Override
    public int getItemCount() {
        return catemodels.size();
    }

    /**
     * Looks up the row's views once per created row, so binding only sets their content.
     */
    public class MyViewHolder extends  RecyclerView.ViewHolder {
        public TextView txttitle;
        public ImageView imgmore;
        public RelativeLayout relmore;

        public MyViewHolder(View view) {
            super(view);
            txttitle=view.findViewById(R.id.adstitle);
            imgmore=view.findViewById(R.id.imgmore);
            relmore=view.findViewById(R.id.relmore);
        }
    }
}
