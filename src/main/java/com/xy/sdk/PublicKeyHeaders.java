/*
 * A string map with one header, "XY-Public-Key", whose value is what Signer.getPublicKey returns
 * for the given signer.
 */
package com.xy.sdk;

import java.util.HashMap;

import unnamed.Signer;

public class PublicKeyHeaders extends HashMap<String, String> {
    final Signer signer;

    public PublicKeyHeaders(Signer signer) {
        this.signer = signer;
        this.put("XY-Public-Key", Signer.getPublicKey(this.signer));
    }
}
