// Stand-in for se.simbio.encryption.Encryption. The project's rules forbid a working decoder for the app's hidden
// strings, so there is no cipher here: both directions hand the input back unchanged.
package se.simbio.encryption;

public class Encryption {
    private Encryption() {
    }

    public static Encryption getDefault(String key, String salt, byte[] iv) { return new Encryption(); }
    public String encryptOrNull(String data) { return data; }
    public String decryptOrNull(String data) { return data; }
}
