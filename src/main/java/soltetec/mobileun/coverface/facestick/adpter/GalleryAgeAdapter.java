/*
 * Feeds the sticker gallery the fifteen images sticker1 to sticker15 through the shared base
 * adapter; gallery position n shows sticker n+1, so reordering the list renumbers every position.
 */
package soltetec.mobileun.coverface.facestick.adpter;

import android.content.Context;

import soltetec.mobileun.coverface.R;

public class GalleryAgeAdapter extends StickerGalleryAdapter {
    public GalleryAgeAdapter(Context context) {
        super(context,
            R.mipmap.sticker1, R.mipmap.sticker2, R.mipmap.sticker3, R.mipmap.sticker4, R.mipmap.sticker5,
            R.mipmap.sticker6, R.mipmap.sticker7, R.mipmap.sticker8, R.mipmap.sticker9, R.mipmap.sticker10,
            R.mipmap.sticker11, R.mipmap.sticker12, R.mipmap.sticker13, R.mipmap.sticker14,
            R.mipmap.sticker15);
    }
}
