// Stand-in for the Kuaishou ad SDK's ad image (com.kwad.sdk.nativead.KsImage).
package com.kwad.sdk.nativead;

public class KsImage {
    private final String imageUrl;

    public KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
