// Stand-in for se.simbio.encryption.Encryption, which is not served. It decrypts nothing:
// decryptOrNull answers the system property settings.url (this machine's settings stand-in), else null.
package se.simbio.encryption;

public class Encryption {
    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    public String decryptOrNull(String data) {
        return System.getProperty("settings.url");
    }
}
