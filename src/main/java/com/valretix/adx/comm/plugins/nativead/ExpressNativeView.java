/*
 * Builds an express native ad card in code: a white column with a header row (40dp icon beside the
 * title and description texts) above a 180dp main image. An ad logo at the bottom right and a
 * close icon at the top right sit over that column. render resets both image flags, fills the
 * texts, then starts one image task for the main image and one for the icon, and hands both the
 * same wrapping listener. On success the wrapper tells the caller's listener first and only then
 * puts the close handler back on the close icon.
 */
package com.valretix.adx.comm.plugins.nativead;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valretix.adx.api.nativead.NativeAdData;
import com.valretix.adx.comm.pi.OnRenderListener;

import java.io.InputStream;

import unnamed.ExpressCoreImageTask;
import unnamed.ExpressIconImageTask;
import unnamed.ExpressNativeCloseClickListener;

/**
 * The ADX express (template) native view: icon, title and description over the ad's main image,
 * the ad logo and a close control. It is rendered once both images have come.
 */
public class ExpressNativeView extends FrameLayout {

    /**
     * Written from outside this class by the image tasks as well as by render; volatile so a write
     * made on another thread is seen here.
     */
    public volatile boolean isCoreImageReady;
    public volatile boolean isIconImageReady;
    public final ImageView mCoreImageView;
    public final ImageView mIconImageView;
    /**
     * Stays null until setOnCloseListener is called.
     */
    public View.OnClickListener mCloseListener;

    private final TextView mTitleView;
    private final TextView mDescView;
    private final ImageView mCloseView;

    public ExpressNativeView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = dpToPx(40);
        mIconImageView = new ImageView(context);
        header.addView(mIconImageView, new LinearLayout.LayoutParams(iconSize, iconSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.parseColor("#222222"));
        mDescView = new TextView(context);
        mDescView.setTextColor(Color.parseColor("#666666"));
        texts.addView(mTitleView);
        texts.addView(mDescView);
        // Zero width with weight 1 gives the text column all the width left beside the icon.
        header.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        column.addView(header);
        mCoreImageView = new ImageView(context);
        // FIT_XY stretches the image to fill the whole box, full width by 180dp, ignoring its
        // aspect ratio.
        mCoreImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        column.addView(mCoreImageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(180)));
        // The column is added first, so the logo and close icon added after it are drawn on top of
        // it in this FrameLayout.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ImageView logo = new ImageView(context);
        // If the asset cannot be opened or decoded, asset returns null and the logo view simply
        // shows nothing.
        logo.setImageBitmap(asset(context, "adx_ad_logo.png"));
        addView(logo, new LayoutParams(dpToPx(20), dpToPx(10), Gravity.BOTTOM | Gravity.RIGHT));
        mCloseView = new ImageView(context);
        mCloseView.setImageBitmap(asset(context, "adx_close.png"));
        mCloseView.setOnClickListener(new ExpressNativeCloseClickListener(this));
        addView(mCloseView, new LayoutParams(dpToPx(20), dpToPx(20), Gravity.TOP | Gravity.RIGHT));
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        mCloseListener = listener;
    }

    /** Fills the texts and fetches both images; the listener hears once both have come. */
    public void render(NativeAdData adData, final OnRenderListener listener) {
        // Both flags are cleared before the tasks start, so flags left over from an earlier render
        // cannot make this one look finished early.
        isCoreImageReady = false;
        isIconImageReady = false;
        mTitleView.setText(adData.getTitle());
        mDescView.setText(adData.getDescription());
        // The caller's listener may be null; each callback checks for that before forwarding.
        OnRenderListener renderListener = new OnRenderListener() {
            @Override
            public void onRenderSuccess() {
                if (listener != null) {
                    listener.onRenderSuccess();
                }
                // binding makes every child a click target; the close control stays a close
                mCloseView.setOnClickListener(new ExpressNativeCloseClickListener(ExpressNativeView.this));
            }

            @Override
            public void onRenderFailed() {
                if (listener != null) {
                    listener.onRenderFailed();
                }
            }
        };
        // Both fetches start at once with the same wrapper, so the caller hears the outcome only
        // through that wrapper.
        new ExpressCoreImageTask(this, adData.getImageUrl(), renderListener).execute();
        new ExpressIconImageTask(this, adData.getIconUrl(), renderListener).execute();
    }

    /**
     * Rounds to the nearest pixel. For example, 20dp at density 2.75 gives (int)(55 + 0.5) = 55,
     * and 15dp at density 1.5 gives (int)(22.5 + 0.5) = 23.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Any failure, such as a missing asset or a read error, returns null. The try-with-resources
     * block closes the stream on every path.
     */
    private static android.graphics.Bitmap asset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
