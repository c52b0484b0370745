/*
 * Feeds the gallery the mouth images, in the order listed, through the shared base adapter.
 */
package soltetec.mobileun.coverface.facestick.adpter;

import android.content.Context;

import soltetec.mobileun.coverface.R;

public class GalleryMouthsAdapter extends StickerGalleryAdapter {
    public GalleryMouthsAdapter(Context context) {
        // Position p shows the id at index p of this list, so position 0 is mouth_1; the base
        // adapter keeps the ids as given, so getCount equals the number of arguments written here,
        // and adding an image means adding an argument at the place it should appear.
        super(context,
            R.mipmap.mouth_1, R.mipmap.mouth_2, R.mipmap.mouth_3, R.mipmap.mouth_4, R.mipmap.mouth_5,
            R.mipmap.mouth_6, R.mipmap.mouth_7, R.mipmap.mouth_8, R.mipmap.mouth_9, R.mipmap.mouth_10,
            R.mipmap.mouth_11, R.mipmap.mouth_12, R.mipmap.mouth_13, R.mipmap.mouth_14, R.mipmap.mouth_15,
            R.mipmap.mouth_16, R.mipmap.mouth_17, R.mipmap.mouth_18, R.mipmap.mouth_19, R.mipmap.mouth_20,
            R.mipmap.mouth_21, R.mipmap.mouth_22, R.mipmap.mouth_23, R.mipmap.mouth_24, R.mipmap.mouth_25,
            R.mipmap.mouth_26, R.mipmap.mouth_27, R.mipmap.mouth_28, R.mipmap.mouth_29, R.mipmap.mouth_30,
            R.mipmap.mouth_31, R.mipmap.mouth_32, R.mipmap.mouth_33, R.mipmap.mouth_34, R.mipmap.mouth_35,
            R.mipmap.mouth_36, R.mipmap.mouth_37, R.mipmap.mouth_38, R.mipmap.mouth_38, R.mipmap.mouth_39,
            R.mipmap.mouth_40, R.mipmap.mouth_41, R.mipmap.mouth_42);
    }
}
