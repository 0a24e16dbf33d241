/*
 * Wraps one parsed ad record as a native ad: the constructor picks the ad info once, and the
 * getters read title, text, images and type from it, with empty or -1 fallbacks. bindAdToView
 * stores the interaction listener, checks the data and the container, then reports a show and
 * attaches click listeners to the views. A click reports again, starts the jump for the ad and
 * notifies the listener. Every listener callback is posted to the UI thread through small
 * runnables that read interactionListener when they run.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.api.nativead.NativeAdData;
import com.valretix.adx.api.nativead.NativeAdInteractionListener;
import com.valretix.adx.utils.JumpHelper;
import com.valretix.core.ClientProperties;
import com.valretix.core.helper.MainThreadScheduler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The native ad data. Implements {@link NativeAdData}.
 */
class AdxNativeAd implements NativeAdData {

    private AdData adData;
    private AdData.AdInfo adInfo;
    private AdData.BasicInfo basicInfo;
    private AdData.ExtraInfo extraInfo;
    private Bitmap adLogo;
    /**
     * Set by bindAdToView and read by the ErrorNotifier, ShowNotifier and ClickNotifier runnables
     * when they run on the UI thread.
     */
    NativeAdInteractionListener interactionListener;

    /**
     * A null adData, or a null result from findAdData, leaves every derived field null, and the
     * getters turn that into fallbacks. The logo is loaded only when ad info exists; if the asset
     * cannot be opened or decoded, the exception is printed and adLogo stays null.
     */
    public AdxNativeAd(AdData adData) {
        this.adData = adData;
        if (adData != null) {
            adInfo = adData.findAdData();
            if (adInfo != null) {
                basicInfo = adInfo.getBasicInfo();
                extraInfo = adInfo.getExtraInfo();
                try {
                    InputStream inputStream = ClientProperties.sApplicationContext.getAssets().open("adx_ad_logo.png");
                    adLogo = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public List<String> getImageUrlList() {
        if (extraInfo == null) {
            return Collections.emptyList();
        }
        return extraInfo.getImgUrls();
    }

    /**
     * Only the first entry is exposed. For example, a list of three URLs yields element 0, and a
     * null or empty list yields an empty string.
     */
    @Override
    public String getImageUrl() {
        if (extraInfo == null
                || extraInfo.getImgUrls() == null
                || extraInfo.getImgUrls().size() == 0) {
            return "";
        }
        return extraInfo.getImgUrls().get(0);
    }

    @Override
    public String getIconUrl() {
        if (basicInfo == null) {
            return "";
        }
        return basicInfo.getIconUrl();
    }

    @Override
    public String getTitle() {
        if (basicInfo == null) {
            return "";
        }
        return basicInfo.getAdName();
    }

    @Override
    public String getDescription() {
        if (basicInfo == null) {
            return "";
        }
        return basicInfo.getAdDesc();
    }

    @Override
    public String getActionText() {
        if (basicInfo == null || extraInfo == null) {
            return "";
        }
        return extraInfo.getActionText();
    }

    @Override
    public Bitmap getAdLogo() {
        return adLogo;
    }

    /**
     * Parses the sub type only when it is a non-empty digit string: "3" gives 3, while null, "" or
     * "3a" give -1.
     */
    @Override
    public int getAdType() {
        if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getAdSubType())
                && TextUtils.isDigitsOnly(extraInfo.getAdSubType())) {
            return Integer.valueOf(extraInfo.getAdSubType());
        }
        return -1;
    }

    @Override
    public void bindAdToView(
            ViewGroup adContainer,
            List<View> clickViews,
            List<View> additional,
            NativeAdInteractionListener listener) {
        // The listener is stored before any check so that the error callbacks below can reach it.
        interactionListener = listener;
        if (adData == null || adInfo == null || basicInfo == null || extraInfo == null) {
            notifyError(-1, "Unknown error! Ad data is invalided.");
            return;
        }
        // The container must be visible and attached to a parent. Otherwise error 4003 is posted
        // and no show is reported.
        if (adContainer == null || adContainer.getVisibility() != View.VISIBLE || adContainer.getParent() == null) {
            notifyError(4003, "Invalid ad container, layout is null or invisible.");
            return;
        }
        // The show is reported and notified on every successful bind call, before any click
        // listener is attached.
        notifyShown();
        List<View> allViews = new ArrayList<>();
        allViews.add(adContainer);
        // clickViews must be non-null because addAll reads it. The container always gets the same
        // listener as the click views.
        allViews.addAll(clickViews);
        // One shared listener instance serves the container and the click views, and it replaces
        // any click listener those views already had.
        ContainerClickListener clickListener = new ContainerClickListener();
        for (View view : allViews) {
            view.setOnClickListener(clickListener);
        }
        // Extra views are optional; a null or empty list leaves them untouched.
        if (additional != null && additional.size() > 0) {
            ExtraClickListener extraClickListener = new ExtraClickListener();
            for (View view : additional) {
                view.setOnClickListener(extraClickListener);
            }
        }
    }

    private void notifyError(int code, String message) {
        MainThreadScheduler.runOnUiThread(new ErrorNotifier(this, code, message));
    }

    /**
     * Sends report code "05" for this ad and its block id, then posts onAdShow on the UI thread.
     */
    private void notifyShown() {
        // show report
        AdxReportHelper.report(adInfo, adData.getBlockId(), "05");
        MainThreadScheduler.runOnUiThread(new ShowNotifier(this));
    }

    /**
     * Sends report code "06", passes the clicked view's context and the ad data to the jump helper
     * with a close listener that does nothing, and then posts onAdClick.
     */
    private void handleClick(View view, boolean fromExtraViews){
        AdxReportHelper.report(adInfo, adData.getBlockId(), "06");
        JumpHelper.getInstance().jump(view.getContext(), adData, adData.getBlockId(), new JumpCloseListener(this));
        MainThreadScheduler.runOnUiThread(new ClickNotifier(this));
    }

    /**
     * Sends clicks on the container and the click views to handleClick with false.
     */
    class ContainerClickListener implements View.OnClickListener {
        private ContainerClickListener() {}

        @Override
        public void onClick(View v) {
            handleClick(v, false);
        }
    }

    /**
     * Sends clicks on the additional views to handleClick with true.
     */
    class ExtraClickListener implements View.OnClickListener {
        private ExtraClickListener() {}

        @Override
        public void onClick(View v) {
            handleClick(v, true);
        }
    }
}
