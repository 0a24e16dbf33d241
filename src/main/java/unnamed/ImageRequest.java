/*
 * Downloads an image and decodes it into a Bitmap no larger than maxWidth by maxHeight.
 * parseNetworkResponse decodes under a lock shared by all instances. It first reads only the image
 * bounds, then gets target sizes from resolveTargetDimension and a power-of-two subsample from
 * calculateInSampleSize, and finally scales down if the subsampled bitmap is still too big. cancel
 * clears the listener under listenerLock, and deliverResponse reads it under the same lock, so
 * results arriving after cancellation are dropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView.ScaleType;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mob4399.library.network.volley.ParseError;
import com.mob4399.library.network.volley.Request;

public class ImageRequest extends Request<Bitmap> {
    /**
     * Static, so only one ImageRequest of any instance decodes at a time, which limits peak bitmap
     * memory.
     */
    private static final Object decodeLock = new Object();

    private final Object listenerLock = new Object();
    @GuardedBy("mLock")
    @Nullable private Response.Listener<Bitmap> listener;

    private final ScaleType scaleType;
    private final Bitmap.Config decodeConfig;
    private final int maxWidth;
    private final int maxHeight;

    public ImageRequest(String url,
                        Response.Listener<Bitmap> listener,
                        int maxWidth,
                        int maxHeight,
                        ScaleType scaleType,
                        Bitmap.Config decodeConfig,
                        @Nullable Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        // Sets a 1000 ms initial timeout, 2 retries and a backoff multiplier of 2.0.
        setRetryPolicy(new DefaultRetryPolicy(1000,
                2, 2.0f));
        this.listener = listener;
        this.decodeConfig = decodeConfig;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
    }

    /**
     * Computes one side of the target. doParse calls it with the width arguments first, then again
     * with height and width swapped. Example for a non-CENTER_CROP bound of 100x100 on a 400x200
     * source: the width call gets srcRatio 0.5, and 100*0.5=50 is not above 100, so the width is
     * 100. The swapped call gets srcRatio 2, and 100*2=200 is above 100, so the height is
     * 100/2=50, which keeps the 2:1 shape.
     */
    private static int resolveTargetDimension(int requestedWidth, int requestedHeight,
                                              int srcWidth, int srcHeight, ScaleType scaleType) {
        // When neither side is bounded, the source size is kept.
        if (requestedWidth == 0 && requestedHeight == 0) {
            return srcWidth;
        }
        // FIT_XY ignores aspect ratio: it uses the requested value, or the source value when this
        // side is unbounded.
        if (scaleType == ScaleType.FIT_XY) {
            return requestedWidth == 0 ? srcWidth : requestedWidth;
        }
        // Only the other side is bounded, so this side is scaled by the same ratio to keep the
        // aspect. For example, a height bound of 100 on a 400x200 source gives 400*0.5=200.
        if (requestedWidth == 0) {
            double heightRatio = (double) requestedHeight / (double) srcHeight;
            return (int) ((double) srcWidth * heightRatio);
        } else if (requestedHeight == 0) {
            // When this side is bounded and the other is not, the requested value is used
            // unchanged.
            return requestedWidth;
        } else {
            double srcRatio = (double) srcHeight / (double) srcWidth;
            // CENTER_CROP takes the larger fit so the image covers the box; other scale types take
            // the smaller fit so the image sits inside it.
            if (scaleType == ScaleType.CENTER_CROP) {
                double resultRatio = (double) requestedWidth * srcRatio;
                if (resultRatio < (double) requestedHeight) {
                    return (int) ((double) requestedHeight / srcRatio);
                } else return requestedWidth;
            } else {
                double resultRatio = (double) requestedWidth * srcRatio;
                if (resultRatio > (double) requestedHeight) {
                    return (int) ((double) requestedHeight / srcRatio);
                } else return requestedWidth;
            }
        }
    }

    @VisibleForTesting
    static int calculateInSampleSize(int width, int height, int requestedWidth, int requestedHeight) {
        double widthRatio = (double) width / requestedWidth;
        double heightRatio = (double) height / requestedHeight;
        double maxSampleSize = Math.min(widthRatio, heightRatio);

        float sampleSize = 1.0f;
        while ((sampleSize * 2) <= maxSampleSize) {
            sampleSize *= 2;
        }
        return (int) sampleSize;
    }

    @Override
    public Priority getPriority() {
        // Low priority lets higher-priority requests in the queue be dispatched before image
        // loads.
        return Priority.LOW;
    }

    @Override
    public Response<Bitmap> parseNetworkResponse(NetworkResponse networkResponse) {
        // An OutOfMemoryError during decoding becomes a ParseError response instead of propagating
        // out of the worker.
        synchronized (decodeLock) {
            try {
                return doParse(networkResponse);
            } catch (OutOfMemoryError e) {
                VolleyLog.warn("Caught OOM for %d byte image, url=%s",
                        networkResponse.data.length, getUrl());
                return Response.error(new ParseError(e));
            }
        }
    }

    private Response<Bitmap> doParse(NetworkResponse networkResponse) {
        byte[] data = networkResponse.data;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        Bitmap bitmap = null;
        // With no bounds, the image is decoded at full size in the requested Bitmap.Config.
        if (maxWidth == 0 && maxHeight == 0) {
            decodeOptions.inPreferredConfig = decodeConfig;
            bitmap = BitmapFactory.decodeByteArray(
                    data, 0, data.length, decodeOptions);
        } else {
            // This first pass only fills outWidth and outHeight, without allocating pixels.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            int desiredWidth = resolveTargetDimension(maxWidth, maxHeight,
                    actualWidth, actualHeight, scaleType);
            int desiredHeight = resolveTargetDimension(maxHeight, maxWidth,
                    actualHeight, actualWidth, scaleType);

            decodeOptions.inJustDecodeBounds = false;
            // Subsampling makes the decoder allocate a smaller bitmap up front; the exact size is
            // reached by the scaling step below.
            decodeOptions.inSampleSize =
                    calculateInSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap =
                    BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);

            // Power-of-two subsampling can still leave the bitmap larger than desired, so it is
            // scaled with filtering and the intermediate is recycled to free its memory.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth ||
                    tempBitmap.getHeight() > desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap,
                        desiredWidth, desiredHeight, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }

        // A null bitmap means the bytes could not be decoded, which is reported as a ParseError.
        if (bitmap == null) {
            return Response.error(new ParseError(networkResponse));
        } else {
            return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (listenerLock) {
            listener = null;
        }
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        Response.Listener<Bitmap> listener;
        // The listener is copied under the lock and called outside it, so a slow listener does not
        // hold up cancel.
        synchronized (listenerLock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
