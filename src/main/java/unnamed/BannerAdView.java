/*
 * Draws one banner ad as a full-size image with an ad mark in the bottom-right corner and an
 * optional close button, always measured at a 320:50 aspect ratio. render stores the ad data,
 * shows a grey placeholder and starts a BannerImageTask for the first image URL. The task's
 * onReceived sets the ready flag, swaps in the bitmap and reports success or failure to the render
 * listener. The mark and close icons are decoded from app assets and cached in fields. Clicks on
 * the close button reach closeListener through BannerCloseClickListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.valretix.adutil.parser.AdData;
import com.valretix.adx.comm.pi.OnRenderListener;
import com.valretix.common.download.ImageLoadTask;
import com.valretix.common.utils.LogUtil;

import java.io.InputStream;
import java.util.List;

/**
 * Banner ad view.
 */
public class BannerAdView extends RelativeLayout {

    private ImageView imageView;
    private AdData adData;
    private AdData.AdInfo adInfo;
    /**
     * Holds the task started by the latest render call; each call replaces it.
     */
    private BannerImageTask imageTask;
    /**
     * Cached asset drawables stay null until an asset decodes, so every getter call retries the
     * load while they are null.
     */
    private Drawable adLogoDrawable = null;
    private Drawable closeDrawable = null;
    /**
     * Created at most once, by refreshCloseButton; it stays null while the close asset can't be
     * loaded.
     */
    private ImageView closeButton = null;

    /**
     * False from the start of each render until the image task delivers a bitmap; volatile so
     * isReadyToShow sees the latest value from any thread.
     */
    private volatile boolean ready = false;
    private boolean showCloseButton = false;
    /**
     * Package-visible so BannerCloseClickListener can forward clicks to it; null means close
     * clicks do nothing.
     */
    View.OnClickListener closeListener;

    /**
     * Each call updates the visibility of the single close button view.
     */
    public void setShowCloseButton(boolean show) {
        // The flag is stored first because refreshCloseButton reads it to pick VISIBLE or GONE.
        this.showCloseButton = show;

        refreshCloseButton();
    }

    public void setCloseListener(OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public BannerAdView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Children are added in z-order: the full-bleed image first, then the ad mark, then the close
     * button, so later children draw above the image.
     */
    private void initViews(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageViewLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, imageViewLp);

        // Add AD logo
        Drawable adLogo = getAdLogoDrawable();
        // With the asset logo, a 20x10 dp image sits 4 dp from the bottom and right edges; without
        // it, a 24x12 dp text label takes the same spot.
        if (adLogo != null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(adLogo);

            RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(dpToPx(20),
                    dpToPx(10));
            logoLp.rightMargin = dpToPx(4);
            logoLp.bottomMargin = dpToPx(4);
            logoLp.addRule(ALIGN_PARENT_BOTTOM);
            logoLp.addRule(ALIGN_PARENT_RIGHT);
            addView(imageView, logoLp);
        } else {
            // Add default AD logo
            TextView textView = new TextView(context);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(10);
            textView.setText("广告");

            RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(dpToPx(24),
                    dpToPx(12));
            logoLp.rightMargin = dpToPx(4);
            logoLp.bottomMargin = dpToPx(4);
            logoLp.addRule(ALIGN_PARENT_BOTTOM);
            logoLp.addRule(ALIGN_PARENT_RIGHT);
            addView(textView, logoLp);
        }
        // showCloseButton is still false at this point, so a close button built here starts
        // hidden.
        refreshCloseButton();
    }

    /**
     * Once the button exists, calls only toggle VISIBLE or GONE; until then each call tries to
     * load the asset and build the button, so a missing asset just means no button.
     */
    public void refreshCloseButton(){
        if (closeButton != null) {
            closeButton.setVisibility(showCloseButton ? VISIBLE : GONE);
            return;
        }
        // Add close button
        Drawable closeDrawable = getCloseDrawable();
        if (closeDrawable != null) {
            ImageView imageView = new ImageView(getContext());
            closeButton = imageView;
            imageView.setImageDrawable(closeDrawable);
            if (showCloseButton) {
                imageView.setVisibility(VISIBLE);
            } else {
                imageView.setVisibility(GONE);
            }

            // The close button is 20x20 dp, 4 dp from the right edge and vertically centred.
            RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(dpToPx(20),
                    dpToPx(20));
            closeLp.rightMargin = dpToPx(4);
            closeLp.addRule(ALIGN_PARENT_RIGHT);
            closeLp.addRule(CENTER_VERTICAL);
            addView(imageView, closeLp);

            imageView.setOnClickListener(new BannerCloseClickListener(this));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    public AdData getAdData() {
        return adData;
    }

    public boolean isReadyToShow() {
        return ready;
    }

    /**
     * Render banner view with ad data.
     *
     * @param adData   The response data.
     * @param listener Render listener.
     */
    @MainThread
    public void render(AdData adData, OnRenderListener listener) {
        LogUtil.i("Render banner view : " + adData);
        this.adData = adData;
        // Readiness is cleared before loading so isReadyToShow stays false while the new image is
        // pending or after a failure.
        this.ready = false;
        // Light grey placeholder that stays visible until a bitmap arrives, and stays when
        // rendering fails.
        imageView.setImageDrawable(new ColorDrawable(Color.parseColor("#DDDDDD")));
        // Fails fast on a null ad, no ad info, no extra info or an empty image list; the condition
        // also assigns adInfo as a side effect.
        if (this.adData == null
                || (adInfo = adData.findAdData()) == null
                || (adInfo.getExtraInfo()) == null
                || (adInfo.getExtraInfo().getImgUrls() == null)
                || (adInfo.getExtraInfo().getImgUrls().size() <= 0)) {
            LogUtil.d("Unknown error: #render is called, but ad data is invalided.");
            if (listener != null) {
                listener.onRenderFailed();
            }
        } else {
            // Any exception while creating or starting the image task is reported as a render
            // failure instead of propagating.
            try {
                // 显示第一张图片
                List<String> imgUrls = adInfo.getExtraInfo().getImgUrls();
                imageTask = new BannerImageTask(imgUrls.get(0), listener);
                imageTask.execute();

            } catch (Throwable throwable) {
                LogUtil.d("Unknown error: " + throwable.getMessage());
                if (listener != null) {
                    listener.onRenderFailed();
                }
            }
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, 20 dp gives 52.5 + 0.5 = 53 and 4 dp gives
     * 10.5 + 0.5 = 11.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Any failure to open or decode the asset is printed and swallowed; the method then returns
     * null and initViews falls back to the text label.
     */
    private Drawable getAdLogoDrawable() {
        if (adLogoDrawable == null) {
            AssetManager assetManager = getContext().getAssets();
            InputStream in = null;
            try {
                in = assetManager.open("adx_ad_logo.png");
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    adLogoDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                }
                in.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return adLogoDrawable;
    }
    /**
     * Same load-once pattern as getAdLogoDrawable; a null result makes refreshCloseButton skip
     * creating the button.
     */
    private Drawable getCloseDrawable() {
        if (closeDrawable == null) {
            AssetManager assetManager = getContext().getAssets();
            InputStream in = null;
            try {
                in = assetManager.open("adx_close.png");
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    closeDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                }
                in.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return closeDrawable;
    }


    /**
     * Ignores the parent's height and modes and forces an exact height of width*5/32 with integer
     * division; for example, width 1080 gives 5400/32 = 168.75, truncated to 168 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 320:50 比例
        int height = (width * 5) / 32;
        int finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY);
        int finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY);
        super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec);
    }

    /**
     * Inner (non-static) class so onReceived can set the enclosing view's ready flag and image;
     * each render call gets its own listener.
     */
    @SuppressLint("StaticFieldLeak")
    class BannerImageTask extends ImageLoadTask {
        private OnRenderListener listener;

        BannerImageTask(String url, OnRenderListener listener) {
            super(url);
            this.listener = listener;
        }

        /**
         * A null bitmap reports failure and leaves ready false with the placeholder still shown.
         */
        @Override
        public void onReceived(Bitmap bitmap) {
            if (bitmap != null) {
                ready = true;
                imageView.setImageBitmap(bitmap);
                if (listener != null) {
                    listener.onRenderSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onRenderFailed();
                }
            }
        }
    }
}
