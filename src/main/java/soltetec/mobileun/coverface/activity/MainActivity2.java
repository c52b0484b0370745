package soltetec.mobileun.coverface.activity;

import android.content.Context;

/**
 * Holder of the values the face detection code reads; MainActivity sets context. Nothing turns
 * full scan on, so the flag stays false.
 */
public class MainActivity2 {
    public static Context context;
    public static boolean modalitaScansioneCompleta = false;
    public static Eta etaScansioneCompleta = new Eta();

    public static class Eta {
        public int etaAnni;
    }
}
