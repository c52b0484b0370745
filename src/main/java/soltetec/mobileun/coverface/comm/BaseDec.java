/*
 * Two thin helpers. One returns the encryption library's default instance for a key, salt and IV.
 * The other returns its input unchanged.
 */
package soltetec.mobileun.coverface.comm;

import se.simbio.encryption.Encryption;

public class BaseDec {
    public static Encryption encrylauncher(String key, String salt, byte[] iv) {
        return Encryption.getDefault(key, salt, iv);
    }

    public static String pri_comm(String s) {
        return s;
    }
}
