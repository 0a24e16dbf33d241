package com.valretix.platform.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.BannerContainerCloseClickListener;

/**
 * The frame a network's banner view is put in: it carries the close button (top right, hidden
 * unless asked for) and, while it is visible (shown, not waiting hidden in a preload), tells a
 * listener when it comes onto or leaves its window.
 */
public class BAVContainer extends FrameLayout {

    public View mCloseBtn;
    public ICloseListener closeListener;
    private IWindowStatusListener mWindowStatusListener;

    public BAVContainer(Context context) {
        super(context);
        TextView closeBtn = new TextView(context);
        closeBtn.setText("\u00d7");
        closeBtn.setTextColor(Color.WHITE);
        closeBtn.setBackgroundColor(Color.DKGRAY);
        closeBtn.setGravity(Gravity.CENTER);
        closeBtn.setVisibility(View.GONE);
        closeBtn.setOnClickListener(new BannerContainerCloseClickListener(this));
        mCloseBtn = closeBtn;
        // 24 dp in pixels; at density 2.0 this gives 48 px.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        // Index -1 appends the button as the first child; it keeps these layout params for later
        // re-adds.
        super.addView(mCloseBtn, -1, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setOnCloseListener(ICloseListener listener) {
        closeListener = listener;
    }

    public void setShowCloseBtn(boolean show) {
        mCloseBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setWindowStatusListener(IWindowStatusListener listener) {
        mWindowStatusListener = listener;
    }

    /** The close button stays: only the banner views go. */
    @Override
    public void removeAllViews() {
        // super.removeAllViews takes the close button out too, so it is put back with its own
        // layout params.
        super.removeAllViews();
        super.addView(mCloseBtn, -1, mCloseBtn.getLayoutParams());
    }

    /** A banner view added later goes under the close button. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The close button is raised so that a banner view added after it does not cover it.
        if (child != mCloseBtn && mCloseBtn != null) {
            mCloseBtn.bringToFront();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Window events pass on only while visible, so a container kept hidden during a preload
        // reports none.
        if (mWindowStatusListener != null && getVisibility() == View.VISIBLE) {
            mWindowStatusListener.onAttachToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same visibility rule as on attach.
        if (mWindowStatusListener != null && getVisibility() == View.VISIBLE) {
            mWindowStatusListener.onDetachFromWindow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mWindowStatusListener != null && getVisibility() == View.VISIBLE) {
            mWindowStatusListener.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
