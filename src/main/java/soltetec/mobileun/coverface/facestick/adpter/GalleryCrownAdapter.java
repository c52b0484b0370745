/*
 * Feeds the gallery the thirty-six crown images, crown_1 to crown_36, through the shared base
 * adapter.
 */
package soltetec.mobileun.coverface.facestick.adpter;

import android.content.Context;

import soltetec.mobileun.coverface.R;

public class GalleryCrownAdapter extends StickerGalleryAdapter {
    public GalleryCrownAdapter(Context context) {
        // Position n maps to crown_(n+1), so position 35 is the last crown; the varargs become the
        // adapter's array, so its count is exactly the number of ids listed here.
        super(context,
            R.mipmap.crown_1, R.mipmap.crown_2, R.mipmap.crown_3, R.mipmap.crown_4, R.mipmap.crown_5,
            R.mipmap.crown_6, R.mipmap.crown_7, R.mipmap.crown_8, R.mipmap.crown_9, R.mipmap.crown_10,
            R.mipmap.crown_11, R.mipmap.crown_12, R.mipmap.crown_13, R.mipmap.crown_14, R.mipmap.crown_15,
            R.mipmap.crown_16, R.mipmap.crown_17, R.mipmap.crown_18, R.mipmap.crown_19, R.mipmap.crown_20,
            R.mipmap.crown_21, R.mipmap.crown_22, R.mipmap.crown_23, R.mipmap.crown_24, R.mipmap.crown_25,
            R.mipmap.crown_26, R.mipmap.crown_27, R.mipmap.crown_28, R.mipmap.crown_29, R.mipmap.crown_30,
            R.mipmap.crown_31, R.mipmap.crown_32, R.mipmap.crown_33, R.mipmap.crown_34, R.mipmap.crown_35,
            R.mipmap.crown_36);
    }
}
