/*
 * Holds the application context for the SDK and builds, on first use, one Volley request queue and
 * one image loader that all of it shares. init must run before the queue is first asked for,
 * because the queue's disk cache lives in the context's cache directory.
 */
package cn.m4399.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

/**
 * The application context the SDK runs in, with the request queue and image loader it shares.
 * Set once by the SDK's initializer.
 */
public final class AppContext {
    private static Context context;
    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;

    private AppContext() {
    }

    public static void init(Context ctx) {
        // The application context is kept rather than the one passed in, so this static field does
        // not hold on to an activity.
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Over HttpURLConnection only: the platform's Apache HttpClient is gone
            requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "m4399ad_volley")),
                    new BasicNetwork(new HurlStack()));
            // A queue built this way handles no requests until it is started.
            requestQueue.start();
        }
        return requestQueue;
    }

    public static synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new BitmapCache());
        }
        return imageLoader;
    }

    static final class BitmapCache implements ImageLoader.ImageCache {
        /**
         * Without an overridden sizeOf, LruCache counts entries, so at most 20 bitmaps are kept.
         */
        private final LruCache<String, Bitmap> cache = new LruCache<>(20);

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
