/*
 * Computes averages from the bitmap on whatever thread runs the task, then posts one callback per
 * run, either failure or success, to the main thread. The callback interface takes the four
 * channel averages as separate ints.
 */
package com.valretix.core.tasks;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.valretix.core.helper.MainThreadScheduler;

/**
 * Averages a bitmap's colour channels (sampling every few pixels) and reports the result on the
 * main thread.
 */
public class RGBAverageTask implements Runnable {

    public interface Callback {
        void onSuccess(int red, int green, int blue, int alpha);

        void onFailure(String message);
    }

    /**
     * Every 4th pixel is sampled in each direction. For example, a 10x6 bitmap samples x at 0, 4
     * and 8 and y at 0 and 4, giving 6 pixels.
     */
    private static final int STEP = 4;

    private final Bitmap bitmap;
    private final Callback callback;

    public RGBAverageTask(Bitmap bitmap, Callback callback) {
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Width and height above zero guarantee at least one sample, so n is never 0 in the
        // division below.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            MainThreadScheduler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure("The bitmap is empty.");
                }
            });
            return;
        }
        // Long sums keep large bitmaps from overflowing int, and integer division truncates each
        // average, so 7 / 2 gives 3.
        long r = 0, g = 0, b = 0, a = 0, n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += STEP) {
            for (int x = 0; x < bitmap.getWidth(); x += STEP) {
                int c = bitmap.getPixel(x, y);
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                a += Color.alpha(c);
                n++;
            }
        }
        // The averages go into a final array so the posted runnable can read them.
        final int[] avg = {(int) (r / n), (int) (g / n), (int) (b / n), (int) (a / n)};
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(avg[0], avg[1], avg[2], avg[3]);
            }
        });
    }
}
