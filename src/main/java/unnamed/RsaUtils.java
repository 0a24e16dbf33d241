package unnamed;

/**
 * RSA decryption of the env file. The file is encrypted to keep its contents from a reader and its key
 * is hidden, so it stays undecoded here: this decrypts nothing and answers null.
 */
public class RsaUtils {

    public static byte[] decryptRSA(byte[] data, byte[] key, boolean isPublicKey, String transformation) {
        return null;
    }
}
