/*
 * Builds the whole view tree in the constructor, and each image starts its own background load.
 * Callers add getRootLayout to the screen and register getClickableViewList and
 * getCreativeViewList with the network SDK. The image goes only in the creative list, and the
 * icon, title, description and button only in the clickable list.
 */
package com.valretix.platform.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.download.ImageLoadTask;

import java.util.Arrays;
import java.util.List;

/**
 * A native ad's plain layout: its image (the creative), then icon, title, description and an
 * action button (the clickable views).
 */
public class NativeView {

    private final LinearLayout mRootLayout;
    private final ImageView mImageView;
    private final List<android.view.View> mClickableViews;

    public NativeView(Context context, NativeAdBean bean) {
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mRootLayout.setBackgroundColor(Color.WHITE);
        mImageView = image(context, bean.imageUrl);
        ImageView icon = image(context, bean.iconUrl);
        TextView title = new TextView(context);
        title.setText(bean.title);
        title.setTextColor(Color.BLACK);
        TextView desc = new TextView(context);
        desc.setText(bean.desc);
        desc.setTextColor(Color.DKGRAY);
        Button action = new Button(context);
        action.setText("Open");
        // A height of 0 with weight 1 lets the main image take all vertical space left over after
        // the icon, texts and button.
        mRootLayout.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mRootLayout.addView(icon);
        mRootLayout.addView(title);
        mRootLayout.addView(desc);
        mRootLayout.addView(action);
        // The list is fixed, so the ad image itself is never among the clickable views.
        mClickableViews = Arrays.<android.view.View>asList(icon, title, desc, action);
    }

    /**
     * Returns the view at once, before its bitmap arrives. A null bitmap leaves the view empty
     * rather than clearing an earlier image.
     */
    private static ImageView image(Context context, String url) {
        final ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The anonymous task keeps a reference to the final view so that onReceived can fill it
        // when the load finishes.
        new ImageLoadTask(url) {
            @Override
            public void onReceived(Bitmap bitmap) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
        return view;
    }

    public LinearLayout getRootLayout() {
        return mRootLayout;
    }

    public List<android.view.View> getClickableViewList() {
        return mClickableViews;
    }

    /**
     * Builds a new one-element list on each call, holding only the main image.
     */
    public List<android.view.View> getCreativeViewList() {
        return Arrays.<android.view.View>asList(mImageView);
    }
}
