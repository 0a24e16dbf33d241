/*
 * Starts the SDK: Initializer collects options, media and request and hands them, with the
 * application context, to AppContext and the AdManager singleton. Native groups the image and
 * video descriptions a native ad can expose.
 */
package cn.m4399.ad.api;

import android.content.Context;
import android.graphics.Bitmap;

import cn.m4399.ad.advert.abs.AbsNativeAd;
import cn.m4399.ad.core.AdManager;
import cn.m4399.support.AppContext;

/**
 * Entry of the SDK: initialise it once with the options, the media and the request.
 */
public final class MobileAds {
    /**
     * The private constructor keeps the class from being instantiated, since it only groups the
     * nested types.
     */
    private MobileAds() {
    }

    public static class Initializer {
        private final Context context;
        /**
         * Each part has a default, so initialize works without any with call; the default media
         * has no key, so AdManager then reports a null media key.
         */
        private AdOptions options = new AdOptions();
        private AdMedia media = new AdMedia();
        private AdRequest request = new AdRequest();

        public Initializer(Context context) {
            this.context = context;
        }

        public Initializer withOptions(AdOptions options) {
            this.options = options;
            return this;
        }

        public Initializer withMedia(AdMedia media) {
            this.media = media;
            return this;
        }

        public Initializer withRequest(AdRequest request) {
            this.request = request;
            return this;
        }

        /**
         * AdManager.isInitialized needs both the options set here and AppContext's context, so
         * null options passed through withOptions leave the SDK uninitialized.
         */
        public void initialize() {
            AppContext.init(context);
            AdManager.getInstance().init(options, media, request);
        }
    }

    public static final class Native {
        private Native() {
        }

        public enum MaterialType {
            Image, Video
        }

        /**
         * Its fields are final and set only by the constructor.
         */
        public static class Image implements AbsNativeAd.NativeMaterial {
            public final String url;
            public final int width;
            public final int height;
            public final Bitmap bitmap;

            public Image(String url, int width, int height, Bitmap bitmap) {
                this.url = url;
                this.width = width;
                this.height = height;
                this.bitmap = bitmap;
            }
        }

        public static class Video implements AbsNativeAd.NativeMaterial {
            public final String url;
            public final int width;
            public final int height;
            public final int duration;

            public Video(String url, int width, int height, int duration) {
                this.url = url;
                this.width = width;
                this.height = height;
                this.duration = duration;
            }
        }
    }
}
