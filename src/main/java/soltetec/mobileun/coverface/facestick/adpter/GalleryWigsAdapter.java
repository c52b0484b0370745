/*
 * Feeds the gallery the fifty-nine wig images, wig_1 to wig_59, in order, through the shared base
 * adapter.
 */
package soltetec.mobileun.coverface.facestick.adpter;

import android.content.Context;

import soltetec.mobileun.coverface.R;

public class GalleryWigsAdapter extends StickerGalleryAdapter {
    public GalleryWigsAdapter(Context context) {
        // Order here fixes positions: wig_n appears at gallery position n - 1, so wig_59 is at 58
        // and the adapter reports fifty-nine items. Because the base adapter uses the position
        // itself as the item id, inserting a wig before others changes the ids of all later ones
        // as well as their positions.
        super(context,
            R.mipmap.wig_1, R.mipmap.wig_2, R.mipmap.wig_3, R.mipmap.wig_4, R.mipmap.wig_5, R.mipmap.wig_6,
            R.mipmap.wig_7, R.mipmap.wig_8, R.mipmap.wig_9, R.mipmap.wig_10, R.mipmap.wig_11, R.mipmap.wig_12,
            R.mipmap.wig_13, R.mipmap.wig_14, R.mipmap.wig_15, R.mipmap.wig_16, R.mipmap.wig_17,
            R.mipmap.wig_18, R.mipmap.wig_19, R.mipmap.wig_20, R.mipmap.wig_21, R.mipmap.wig_22,
            R.mipmap.wig_23, R.mipmap.wig_24, R.mipmap.wig_25, R.mipmap.wig_26, R.mipmap.wig_27,
            R.mipmap.wig_28, R.mipmap.wig_29, R.mipmap.wig_30, R.mipmap.wig_31, R.mipmap.wig_32,
            R.mipmap.wig_33, R.mipmap.wig_34, R.mipmap.wig_35, R.mipmap.wig_36, R.mipmap.wig_37,
            R.mipmap.wig_38, R.mipmap.wig_39, R.mipmap.wig_40, R.mipmap.wig_41, R.mipmap.wig_42,
            R.mipmap.wig_43, R.mipmap.wig_44, R.mipmap.wig_45, R.mipmap.wig_46, R.mipmap.wig_47,
            R.mipmap.wig_48, R.mipmap.wig_49, R.mipmap.wig_50, R.mipmap.wig_51, R.mipmap.wig_52,
            R.mipmap.wig_53, R.mipmap.wig_54, R.mipmap.wig_55, R.mipmap.wig_56, R.mipmap.wig_57,
            R.mipmap.wig_58, R.mipmap.wig_59);
    }
}
