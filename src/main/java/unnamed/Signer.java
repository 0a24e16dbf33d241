package unnamed;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * The SDK's key pair, made once per process; its public key goes with every request to the XY
 * server (header XY-Public-Key, see com.xy.sdk.PublicKeyHeaders).
 */
public final class Signer {
    private final KeyPair keyPair;

    Signer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // 1024-bit RSA. Each instance makes its own new pair.
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            // Turned unchecked, so a platform without RSA fails at construction.
            throw new IllegalStateException(e);
        }
    }

    public static String getPublicKey(Signer signer) {
        // The public key's standard encoding, as one line of Base64.
        return Base64.encodeToString(signer.keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
    }
}
