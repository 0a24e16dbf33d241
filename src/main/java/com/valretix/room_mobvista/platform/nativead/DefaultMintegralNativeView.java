/*
 * Builds a Mintegral express ad view entirely in code. A white LinearLayout holds the Mintegral
 * media view and a row with the icon and app name, inside a FrameLayout with a close label pinned
 * to the top-end corner. The package-private constructor fixes the arrangement from orientation,
 * order and whether text appears; each public constructor then calls wire to attach its own close,
 * media and icon-load listeners. render fills in the name, hands the campaign to the media view,
 * starts the icon load only when an icon listener was wired, and then reports success. The app's
 * close and media-click listeners are only stored in public fields; this class never calls them.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnImageLoadListener;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valretix.platform.nativead.express.OnCloseListener;
import com.valretix.platform.nativead.express.OnMediaViewClickListener;
import com.valretix.platform.nativead.express.OnRenderListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultNativeCloseListener;
import unnamed.DefaultNativeImageLoadListener;
import unnamed.DefaultNativeMediaViewListener;

/**
 * The default Mintegral express layout, built in code: the campaign's media with its icon and
 * name under it, and a close control at the top right. The other layouts place the same parts
 * differently and wire their own listeners.
 */
public class DefaultMintegralNativeView extends FrameLayout implements IExpressNativeView<Campaign> {

    public OnCloseListener mCloseListener;
    public OnMediaViewClickListener mMediaViewClickListener;
    public ImageView mIconImageView;
    private OnRenderListener mRenderListener;
    private final TextView mTitleView;
    private final MTGMediaView mMediaView;
    private final TextView mCloseView;
    /**
     * Null when the layout was wired without an icon listener, and render then skips the icon
     * load.
     */
    private OnImageLoadListener mImageLoadListener;

    public DefaultMintegralNativeView(Context context) {
        // Vertical, media first, with text: the media sits above the icon and name.
        this(context, LinearLayout.VERTICAL, true, true);
        // wire runs after the shared constructor because it needs mCloseView and mMediaView to
        // exist, and each listener is built around this finished view.
        wire(new DefaultNativeCloseListener(this), new DefaultNativeMediaViewListener(this),
                new DefaultNativeImageLoadListener(this));
    }

    /** The media and the text (icon and name) in a row or a column, media first or last; no text when withText is false. */
    DefaultMintegralNativeView(Context context, int orientation, boolean mediaFirst, boolean withText) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(orientation);
        content.setBackgroundColor(Color.WHITE);
        mMediaView = new MTGMediaView(context);
        mIconImageView = new ImageView(context);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.BLACK);
        LinearLayout text = new LinearLayout(context);
        text.setGravity(Gravity.CENTER_VERTICAL);
        // Layout params are in pixels, so the icon is a fixed 96 by 96 px at any screen density.
        text.addView(mIconImageView, new LinearLayout.LayoutParams(96, 96));
        text.addView(mTitleView);
        // In a column the media fills the width at 360 px tall. In a row it gets width 0 and
        // weight 1 at 240 px tall, so it takes whatever width the text row leaves.
        LinearLayout.LayoutParams mediaParams = orientation == LinearLayout.VERTICAL
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360)
                : new LinearLayout.LayoutParams(0, 240, 1);
        // These three checks add the media exactly once. With mediaFirst=false and withText=true
        // it is skipped here, the text goes in first, and the media is added at the last check.
        // With withText=false it is always added here and never again.
        if (mediaFirst || !withText) {
            content.addView(mMediaView, mediaParams);
        }
        if (withText) {
            content.addView(text);
        }
        if (!mediaFirst && withText) {
            content.addView(mMediaView, mediaParams);
        }
        // The content goes in before the close label, so the label is drawn on top of it.
        addView(content);
        mCloseView = new TextView(context);
        mCloseView.setText("×");
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setBackgroundColor(Color.DKGRAY);
        addView(mCloseView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Sets the layout's own listeners for the close control, the media view and the icon. */
    void wire(View.OnClickListener closeListener, OnMTGMediaViewListener mediaListener, OnImageLoadListener imageListener) {
        mCloseView.setOnClickListener(closeListener);
        mMediaView.setOnMediaViewListener(mediaListener);
        mImageLoadListener = imageListener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public List<View> getClickableViewList() {
        // Only the title and icon are listed; the media view is not in this list.
        List<View> views = new ArrayList<>();
        views.add(mTitleView);
        views.add(mIconImageView);
        return views;
    }

    @Override
    public void render(Campaign campaign) {
        mTitleView.setText(campaign.getAppName());
        mMediaView.setNativeAd(campaign);
        if (mImageLoadListener != null) {
            // The icon arrives asynchronously through the wired listener, so it can land after
            // onRenderSuccess has already fired.
            campaign.loadIconUrlAsyncWithBlock(mImageLoadListener);
        }
        if (mRenderListener != null) {
            mRenderListener.onRenderSuccess();
        }
    }

    @Override
    public void destroy() {
        // Only detaches the child views; the fields and listeners keep their references.
        removeAllViews();
    }

    @Override
    public void setOnRenderListener(OnRenderListener listener) {
        mRenderListener = listener;
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        mCloseListener = listener;
    }

    @Override
    public void setOnMediaViewClickListener(OnMediaViewClickListener listener) {
        mMediaViewClickListener = listener;
    }
}
