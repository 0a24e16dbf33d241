/*
 * Relays display events for a GDT_YSInterstitial. It reports events "05", "06" and "07" and
 * forwards exposure and click to the stored native item, using the activity's content root view.
 * It updates the status code and then passes each event on to the interstitial's mListener.
 */
package unnamed;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.room_gdt.platform.interstitial.GDT_YSInterstitial;

public class GDTYSInterstitialEventListener implements InterstitialAdEventListener {
    final GDT_YSInterstitial interstitial;
    final Activity activity;

    public GDTYSInterstitialEventListener(GDT_YSInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void onCacheReady(String mBlockedId) {
    }

    @Override
    public void onAdShow(String s, String platform) {
        LogUtil.d(GDT_YSInterstitial.TAG, "onAdShow");
        interstitial.reportEvent("05");
        if (interstitial.nativeADDataRef != null) {
            // Exposure is recorded against the activity's content root view.
            interstitial.nativeADDataRef.onExposured(activity.findViewById(android.R.id.content));
        }

        //重置html
        interstitial.ad = false;
        // Both flags are cleared after a show, so the next display needs both to be set again.
        interstitial.html = false;

        if (interstitial.mListener != null) {
            interstitial.mListener.onAdShow(s, platform);
        }
    }

    @Override
    public void onAdFailed(String s, ValretixAdsError error, String msg) {
        // Failure sets status 4 before notifying.
        interstitial.mStatusCode = 4;
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdFailed(s, error, msg);
        }
    }

    @Override
    public void onAdClose(String s) {
        LogUtil.d(GDT_YSInterstitial.TAG, "onAdClose");
        // Closing sets status 3 before reporting "07".
        interstitial.mStatusCode = 3;
        interstitial.reportEvent("07");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClose(s);
        }
    }

    @Override
    public void onAdClick(String s) {
        LogUtil.d(GDT_YSInterstitial.TAG, "onAdClick");
        if (interstitial.nativeADDataRef != null) {
            // The click goes to the native item before the "06" report and the outer callback.
            interstitial.nativeADDataRef.onClicked(activity.findViewById(android.R.id.content));
        }
        interstitial.reportEvent("06");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdClick(s);
        }
    }
}
