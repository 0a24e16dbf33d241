package com.valretix.platform.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.FeedImageLoadTask;

/**
 * The media view of a feed ad: the ad's image as a placeholder, with the network's ad view (video
 * or rendered ad) on top of it once there is one. The image shows while the layout is on a window.
 */
public class FeedAdLayout extends FrameLayout {

    public final ImageView mHolderView;
    public Bitmap mCoreImageBitmap;
    public boolean isVisibleToUser;
    private View mAdView;

    public FeedAdLayout(Context context) {
        super(context);
        // The placeholder is the first child, so an ad view added later draws over it.
        mHolderView = new ImageView(context);
        mHolderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mHolderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the placeholder image; an empty URL clears it. */
    public void setHolderImageUrl(String url) {
        // The old image is cleared first, so a new ad never shows the previous picture while its
        // own loads.
        mCoreImageBitmap = null;
        mHolderView.setImageBitmap(null);
        if (!TextUtils.isEmpty(url)) {
            // With an empty URL no load starts and the placeholder stays blank.
            new FeedImageLoadTask(this, url).execute();
        }
    }

    /** Shows the network's ad view over the placeholder, in place of the one before. */
    public void updateAdView(View adView) {
        // Only one ad view at a time: the old one goes before the new one is added.
        if (mAdView != null) {
            removeView(mAdView);
        }
        mAdView = adView;
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isVisibleToUser = true;
        // A bitmap already held goes back into the placeholder each time the layout attaches.
        if (mCoreImageBitmap != null) {
            mHolderView.setImageBitmap(mCoreImageBitmap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared before super so the detach work already sees it false.
        isVisibleToUser = false;
        super.onDetachedFromWindow();
    }
}
