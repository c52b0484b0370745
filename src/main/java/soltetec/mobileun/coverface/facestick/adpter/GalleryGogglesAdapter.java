/*
 * Feeds the gallery the forty-seven goggle images, goggle_1 to goggle_47, in order, through the
 * shared base adapter.
 */
package soltetec.mobileun.coverface.facestick.adpter;

import android.content.Context;

import soltetec.mobileun.coverface.R;

public class GalleryGogglesAdapter extends StickerGalleryAdapter {
    public GalleryGogglesAdapter(Context context) {
        // The base adapter returns these ids by position, so getItem(0) yields goggle_1's id and
        // getItem(46) goggle_47's; the count is forty-seven, and any position outside 0 to 46
        // makes the array lookup throw. Adding a goggle image means appending its id here so
        // existing positions keep their images.
        super(context,
            R.mipmap.goggle_1, R.mipmap.goggle_2, R.mipmap.goggle_3, R.mipmap.goggle_4, R.mipmap.goggle_5,
            R.mipmap.goggle_6, R.mipmap.goggle_7, R.mipmap.goggle_8, R.mipmap.goggle_9, R.mipmap.goggle_10,
            R.mipmap.goggle_11, R.mipmap.goggle_12, R.mipmap.goggle_13, R.mipmap.goggle_14,
            R.mipmap.goggle_15, R.mipmap.goggle_16, R.mipmap.goggle_17, R.mipmap.goggle_18,
            R.mipmap.goggle_19, R.mipmap.goggle_20, R.mipmap.goggle_21, R.mipmap.goggle_22,
            R.mipmap.goggle_23, R.mipmap.goggle_24, R.mipmap.goggle_25, R.mipmap.goggle_26,
            R.mipmap.goggle_27, R.mipmap.goggle_28, R.mipmap.goggle_29, R.mipmap.goggle_30,
            R.mipmap.goggle_31, R.mipmap.goggle_32, R.mipmap.goggle_33, R.mipmap.goggle_34,
            R.mipmap.goggle_35, R.mipmap.goggle_36, R.mipmap.goggle_37, R.mipmap.goggle_38,
            R.mipmap.goggle_39, R.mipmap.goggle_40, R.mipmap.goggle_41, R.mipmap.goggle_42,
            R.mipmap.goggle_43, R.mipmap.goggle_44, R.mipmap.goggle_45, R.mipmap.goggle_46,
            R.mipmap.goggle_47);
    }
}
