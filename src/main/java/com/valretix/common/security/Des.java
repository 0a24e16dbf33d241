package com.valretix.common.security;

/**
 * DES decoding of the encrypted channel config. The key it is given is hidden in the code and is
 * not decoded here, so no decoder is written: an encrypted config is reported as unsupported and
 * the plain JSON asset path is the one that runs.
 */
public class Des {

    /**
     * Always throws, whatever the key and data.
     */
    public static String decode(String key, String data) {
        throw new UnsupportedOperationException("Encrypted channel config is not supported.");
    }
}
