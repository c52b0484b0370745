/*
 * Feeds the gallery four beard images followed by thirty-three moustache images, thirty-seven in
 * all, through the shared base adapter.
 */
package soltetec.mobileun.coverface.facestick.adpter;

import android.content.Context;

import soltetec.mobileun.coverface.R;

public class GalleryMustachesAdapter extends StickerGalleryAdapter {
    public GalleryMustachesAdapter(Context context) {
        // Beards take positions 0 to 3, so moustaches start at position 4: moustaches_1 sits at 4
        // and moustaches_n at n + 3, for example moustaches_33 at 36. Anything reading a selection
        // by position must apply this offset.
        super(context,
            R.mipmap.beared_1, R.mipmap.beared_2, R.mipmap.beared_3, R.mipmap.beared_4, R.mipmap.moustaches_1,
            R.mipmap.moustaches_2, R.mipmap.moustaches_3, R.mipmap.moustaches_4, R.mipmap.moustaches_5,
            R.mipmap.moustaches_6, R.mipmap.moustaches_7, R.mipmap.moustaches_8, R.mipmap.moustaches_9,
            R.mipmap.moustaches_10, R.mipmap.moustaches_11, R.mipmap.moustaches_12, R.mipmap.moustaches_13,
            R.mipmap.moustaches_14, R.mipmap.moustaches_15, R.mipmap.moustaches_16, R.mipmap.moustaches_17,
            R.mipmap.moustaches_18, R.mipmap.moustaches_19, R.mipmap.moustaches_20, R.mipmap.moustaches_21,
            R.mipmap.moustaches_22, R.mipmap.moustaches_23, R.mipmap.moustaches_24, R.mipmap.moustaches_25,
            R.mipmap.moustaches_26, R.mipmap.moustaches_27, R.mipmap.moustaches_28, R.mipmap.moustaches_29,
            R.mipmap.moustaches_30, R.mipmap.moustaches_31, R.mipmap.moustaches_32, R.mipmap.moustaches_33);
    }
}
