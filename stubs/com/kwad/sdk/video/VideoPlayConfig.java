// Stand-in for the Kuaishou ad SDK's play options (com.kwad.sdk.video.VideoPlayConfig); the plain ad needs none of them.
package com.kwad.sdk.video;

public class VideoPlayConfig {
    public static class Builder {
        /**
         * The flag is ignored here, while the real SDK plays landscape when asked.
         */
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public VideoPlayConfig build() {
            return new VideoPlayConfig();
        }
    }
}
