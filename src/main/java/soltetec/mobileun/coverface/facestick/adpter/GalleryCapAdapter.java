/*
 * Feeds the gallery the sixty-nine cap images, cap_1 to cap_69, through the shared base adapter,
 * which keeps the ids in the order given here.
 */
package soltetec.mobileun.coverface.facestick.adpter;

import android.content.Context;

import soltetec.mobileun.coverface.R;

public class GalleryCapAdapter extends StickerGalleryAdapter {
    public GalleryCapAdapter(Context context) {
        // Argument order is position order: position 0 shows cap_1 and position 68 shows cap_69,
        // and the base adapter reports sixty-nine items. Inserting an id in the middle shifts
        // every later position by one, so any code that picks a cap by its gallery position must
        // shift with it.
        super(context,
            R.mipmap.cap_1, R.mipmap.cap_2, R.mipmap.cap_3, R.mipmap.cap_4, R.mipmap.cap_5, R.mipmap.cap_6,
            R.mipmap.cap_7, R.mipmap.cap_8, R.mipmap.cap_9, R.mipmap.cap_10, R.mipmap.cap_11, R.mipmap.cap_12,
            R.mipmap.cap_13, R.mipmap.cap_14, R.mipmap.cap_15, R.mipmap.cap_16, R.mipmap.cap_17,
            R.mipmap.cap_18, R.mipmap.cap_19, R.mipmap.cap_20, R.mipmap.cap_21, R.mipmap.cap_22,
            R.mipmap.cap_23, R.mipmap.cap_24, R.mipmap.cap_25, R.mipmap.cap_26, R.mipmap.cap_27,
            R.mipmap.cap_28, R.mipmap.cap_29, R.mipmap.cap_30, R.mipmap.cap_31, R.mipmap.cap_32,
            R.mipmap.cap_33, R.mipmap.cap_34, R.mipmap.cap_35, R.mipmap.cap_36, R.mipmap.cap_37,
            R.mipmap.cap_38, R.mipmap.cap_39, R.mipmap.cap_40, R.mipmap.cap_41, R.mipmap.cap_42,
            R.mipmap.cap_43, R.mipmap.cap_44, R.mipmap.cap_45, R.mipmap.cap_46, R.mipmap.cap_47,
            R.mipmap.cap_48, R.mipmap.cap_49, R.mipmap.cap_50, R.mipmap.cap_51, R.mipmap.cap_52,
            R.mipmap.cap_53, R.mipmap.cap_54, R.mipmap.cap_55, R.mipmap.cap_56, R.mipmap.cap_57,
            R.mipmap.cap_58, R.mipmap.cap_59, R.mipmap.cap_60, R.mipmap.cap_61, R.mipmap.cap_62,
            R.mipmap.cap_63, R.mipmap.cap_64, R.mipmap.cap_65, R.mipmap.cap_66, R.mipmap.cap_67,
            R.mipmap.cap_68, R.mipmap.cap_69);
    }
}
