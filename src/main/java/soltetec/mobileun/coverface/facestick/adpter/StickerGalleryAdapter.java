/*
 * Backs a Gallery with a fixed array of drawable resource ids: the count is the array length, each
 * item is the boxed id at that position, the item id is the position itself, and each cell is an
 * ImageView showing that id.
 */
package soltetec.mobileun.coverface.facestick.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Shows one ImageView per mipmap id; the ids must match EditPhoto's array of the same category.
 */
class StickerGalleryAdapter extends BaseAdapter {
    private final Context context;
    private final int[] ids;

    StickerGalleryAdapter(Context context, int... ids) {
        this.context = context;
        // Keeps the varargs array as passed; an empty argument list yields a gallery with no
        // items.
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public Object getItem(int position) {
        return ids[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(ids[position]);
        // Fits the image inside the cell keeping its aspect ratio, in a cell as tall as the
        // gallery and as wide as its content.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
