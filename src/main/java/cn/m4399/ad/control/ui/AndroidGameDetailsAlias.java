/*
 * A translucent activity that shows details of the app promoted by the current ad: icon, name,
 * size, download count, labels, description, up to five screenshot thumbnails, and an action
 * button. onCreate takes the material from the ad manager's current ad and runs an enter
 * animation. Buttons are bound and content filled only when that animation ends. Tapping a
 * thumbnail sets up a screenshot pager the first time and opens it at that image, with an
 * indicator that follows page changes. Back closes the pager if it is open; otherwise it hides the
 * content and runs the exit animation.
 */
package cn.m4399.ad.control.ui;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.Animator;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.m4399.ad.R;
import cn.m4399.ad.core.AdManager;
import cn.m4399.ad.model.action.AdAction;
import cn.m4399.ad.model.material.VideoMaterial;
import cn.m4399.support.AppContext;
import cn.m4399.support.InflaterHolder;
import cn.m4399.support.NetworkUtil2;
import cn.m4399.support.ResourceUtil;
import cn.m4399.support.serialize.SerializableJSONArray;
import cn.m4399.support.transition.AnimatorEndListenerBase;
import cn.m4399.support.transition.EasyTransition;

import com.android.volley.toolbox.NetworkImageView;

import org.json.JSONArray;

public class AndroidGameDetailsAlias extends FragmentActivity {

    /**
     * The cast requires the current ad's material to be a VideoMaterial; any other type throws
     * ClassCastException in onCreate.
     */
    VideoMaterial material;

    /**
     * Set in populate; the pager adapter, the indicator and the thumbnail margins all read it, so
     * none of them may run before populate.
     */
    private SerializableJSONArray screenshots;
    /**
     * Null until the first thumbnail tap; showScreenshot creates and wires it once and then reuses
     * it.
     */
    private ViewPager gallery;

    @Override
    public void onBackPressed() {
        // Is gallery showing?
        if (isGalleryShowing()) {
            // An open gallery takes the back press, so the page only exits when no screenshot is
            // enlarged.
            hideGallery();
        } else {
            // Content and close button are hidden first so they don't show during the 150 ms exit
            // animation.
            findViewById(R.id.m4399ad_id_ll_detail_content).setVisibility(View.INVISIBLE);
            findViewById(R.id.m4399ad_id_close_page_or_dialog).setVisibility(View.INVISIBLE);

            EasyTransition.runExitAnimation(this, 150);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Make the background of activity transparent.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The layout must be set before any findViewById in populate or bindActions.
        setContentView(R.layout.m4399ad_activity_target_details);

        // Unbox the game target from the ad.
        material = (VideoMaterial) AdManager.getInstance().getCurrentAd().material;

        // Navigate to target-page with animation.
        EasyTransition.runEnterAnimation(this, 200, new AnimatorEndListenerBase() {
            // Deferring binding and filling until the 200 ms enter animation ends means the action
            // button stays hidden and unbound until then.
            @Override
            public void onAnimationEnd(Animator animation) {
                // Bind buttons with actions.
                bindActions();
                // Populate screenshots, intro, target apk size, etc.
                populate();
            }
        });
    }

    /**
     * The container's visibility is the only gallery state: openGallery sets it VISIBLE and
     * hideGallery sets it GONE.
     */
    private boolean isGalleryShowing() {
        View gallery = findViewById(R.id.m4399ad_id_fl_target_screenshot_container);
        return gallery.getVisibility() == View.VISIBLE;
    }

    private void openGallery(int index) {
        findViewById(R.id.m4399ad_id_fl_target_screenshot_container).setVisibility(View.VISIBLE);
        // Jumps straight to the tapped page without scrolling.
        gallery.setCurrentItem(index, false);
        gallery.startAnimation(AnimationUtils.loadAnimation(
                AppContext.getContext(), R.anim.m4399ad_anim_fade_in));
        // The indicator is set here directly, which covers opening on the page the pager already
        // holds, where no page change occurs.
        updateIndicator(index);
    }

    /**
     * Populate the screenshots, name, icon, intro and target apk size.
     */
    final void populate() {
        // Casts again, so the ad action must be a TargetApk. The description is set twice in this
        // method: first as plain text, then replaced further down by the HTML-rendered version.
        AdAction.TargetApk action = (AdAction.TargetApk) material.getAdAction();
        screenshots = action.getScreenShots();

        // Show icon, title and target apk size.
        ((NetworkImageView) findViewById(R.id.m4399ad_id_iv_target_icon)).setImageUrl(
                action.getIconUrl(), AppContext.getImageLoader());
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_name)).setText(action.getAppName());
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_desc)).setText(action.getLongDesc());
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_apk_size)).setText(
                getString(R.string.m4399ad_fmt_target_apk_size, action.getSizeInByte() / 1048576F)
        );
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_download_amount))
                .setText(formatDownloadAmount(action.getAmountDownload()));

        // Show labels
        JSONArray labels = action.getLabels();
        LinearLayout labelsContainer = findViewById(R.id.m4399ad_id_ll_target_labels_container);
        // One inflated text view per label, each with a fixed right margin, appended in array
        // order.
        for (int i = 0; i < labels.length(); i++) {
            String label = labels.optString(i);
            TextView labelView = (TextView) inflateView(R.layout.m4399ad_tv_target_label);
            labelView.setText(label);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    WRAP_CONTENT, WRAP_CONTENT);
            lp.rightMargin = toPixels(R.dimen.m4399ad_iv_target_label_margin);
            labelsContainer.addView(labelView, lp);
        }

        // Show thumbnail screenshots.
        LinearLayout screenshotContainer = findViewById(
                R.id.m4399ad_id_ll_target_screenshot_container);
        if (screenshots.length() != 0) {
            // At most five thumbnails even when there are more screenshots; the full-size pager
            // still pages through all of them.
            for (int i = 0; i < screenshots.length() && i < 5; i++) {
                String url = screenshots.optString(i);

                // Inflate LAYOUT, set image URL and add into the container.
                NetworkImageView thumbView = (NetworkImageView)
                        inflateView(R.layout.m4399ad_iv_target_screenshot_thumbnail);
                thumbView.setImageUrl(url, AppContext.getImageLoader());
                // A final copy of the loop index for the click listener, so each thumbnail opens
                // its own screenshot.
                final int index = i;
                thumbView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showScreenshot(index);
                    }
                });

                screenshotContainer.addView(thumbView, screenshotParams(i));
            }
        } else {
            // With no screenshots the whole row is removed and the gallery can never be opened.
            screenshotContainer.setVisibility(View.GONE);
        }

        // Target descriptions.
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_desc_title))
                .setText(R.string.m4399ad_target_desc_title);
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_desc)).setText(
                Html.fromHtml(action.getLongDesc()));

        // The action button appears only after all content is filled.
        findViewById(R.id.m4399ad_id_btn_ad_action).setVisibility(View.VISIBLE);
    }

    final void showScreenshot(int index) {
        if (gallery == null) {
            // Adapter and page listener are attached once here; later taps only reposition the
            // pager.
            gallery = findViewById(R.id.m4399ad_id_target_screenshot_gallery);

            // Setup screenshot viewpager
            gallery.setAdapter(new ScreenshotPagerAdapter());
            gallery.addOnPageChangeListener(new PageChangeListener());
        }
        openGallery(index);
    }

    /**
     * Reached only while the container is visible, which implies showScreenshot already created
     * gallery.
     */
    final void hideGallery() {
        findViewById(R.id.m4399ad_id_fl_target_screenshot_container).setVisibility(View.GONE);
        gallery.startAnimation(AnimationUtils.loadAnimation(
                AppContext.getContext(), R.anim.m4399ad_anim_fade_out));
    }

    final void bindActions() {
        // Bind click
        findViewById(R.id.m4399ad_id_close_page_or_dialog).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button reuses the back logic, so it also closes an open
                        // gallery first.
                        onBackPressed();
                    }
                });

        // Show the action text and run the ad action on click.
        ((Button) findViewById(R.id.m4399ad_id_btn_ad_action))
                .setText(material.getAdAction().getActionText());
        findViewById(R.id.m4399ad_id_btn_ad_action).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The material runs its own action against this activity.
                        material.onAdAction(AndroidGameDetailsAlias.this);
                    }
                });
    }

    /**
     * Position is zero-based and the text is one-based, e.g. position 2 of 7 screenshots gives
     * arguments 3 and 7.
     */
    private void updateIndicator(int index) {
        ((TextView) AndroidGameDetailsAlias.this.findViewById(
                R.id.m4399ad_id_target_screenshot_indicator))
                .setText(getString(
                        R.string.m4399ad_fmt_target_gallery_indicator, index + 1,
                        screenshots.length()
                ));
    }

    private int toPixels(int id) {
        return ResourceUtil.getResources().getDimensionPixelSize(id);
    }

    /**
     * Inflated with no parent, so the layout params given to addView decide the size.
     */
    private View inflateView(@LayoutRes int layoutId) {
        return InflaterHolder.getInflater().inflate(layoutId, null, false);
    }

    // Thumbnail size depends on the screen orientation.
    private LinearLayout.LayoutParams screenshotParams(int index) {
        int width;
        int height;
        if (NetworkUtil2.isLandscape(this)) {
            width = toPixels(R.dimen.m4399ad_iv_target_screenshot_w_landscape);
            height = toPixels(R.dimen.m4399ad_iv_target_screenshot_h_landscape);
        } else {
            width = toPixels(R.dimen.m4399ad_iv_target_screenshot_w_portrait);
            height = toPixels(R.dimen.m4399ad_iv_target_screenshot_h_portrait);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        // Only the last screenshot in the array loses its right margin; with 8 screenshots only
        // five thumbnails are built, so the fifth (index 4) keeps its margin.
        lp.rightMargin = (index == screenshots.length() - 1) ?
                0 : toPixels(R.dimen.m4399ad_iv_target_screenshot_margin);
        return lp;
    }

    /**
     * Below 10000 the raw count is used; from 10000 up it is shown in units of ten thousand, e.g.
     * 123456 gives 12.3456 to the 10k format.
     */
    private String formatDownloadAmount(long amount) {
        if (amount < 10000L) {
            return getString(R.string.m4399ad_fmt_target_download_amount_1, amount);
        }
        return getString(R.string.m4399ad_fmt_target_download_amount_10k, amount / 10000.0);
    }

    /**
     * Pages cover every screenshot, not only the five shown as thumbnails.
     */
    class ScreenshotPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return screenshots.length();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            NetworkImageView view = (NetworkImageView) inflateView(
                    R.layout.m4399ad_iv_target_screenshot_overall);
            view.setImageUrl(screenshots.optString(position), AppContext.getImageLoader());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a full-size image closes the gallery, just like back.
                    AndroidGameDetailsAlias.this.hideGallery();
                }
            });
            // The page view is added to the container here and removed in destroyItem; the view
            // itself is the page key.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                                @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the indicator in sync when the user swipes between pages.
            updateIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
