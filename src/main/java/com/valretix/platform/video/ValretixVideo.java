/*
 * Adapts the SDK's ADX rewarded video to the network adapter contract. preload hands the block to
 * the AdxAdVideoSDK singleton with this object as its listener. The ADX load callbacks move the
 * status code, and every callback is relayed to the stored VideoEventListener. show plays the
 * cached video only when the status is 2 and the SDK also reports ready. Every relayed event
 * carries the block id from the latest show, so callbacks that arrive before any show carry the
 * field's initial value.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adx.AdxAdVideoSDK;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.plugins.factory.IChannel;

/**
 * The SDK's own exchange (ADX) as a rewarded video network: its third block id is the ADX block,
 * whose video AdxAdVideoSDK caches and plays.
 */
@IChannel(key = ValretixVideo.NAME, type = "Video")
public class ValretixVideo extends BaseVideoPlatform implements AdxAdVideoSDK.AdxAdListener {

    public static final String NAME = "Valretix";

    /**
     * Goes from 0 to 1 in preload, then to 2 or 4 from the ADX load callbacks, and to 3 when show
     * starts playback; a failed argument check in preload sets 4.
     */
    private int mStatusCode;
    private VideoEventListener mListener;
    private String mOurBlockId = "";

    @Override
    public void preload(Activity activity, String appKey, String thirdPartyBlockId, String appSecret,
                        VideoEventListener listener) {
        mListener = listener;
        // A null activity maps to INVALID_ARGUMENT and an empty block id to CONFIG_ERROR; the
        // message names which parameter was empty.
        if (activity == null || TextUtils.isEmpty(thirdPartyBlockId)) {
            mStatusCode = 4;
            callbackLoadFailed(listener, mOurBlockId, activity == null ? ValretixAdsError.INVALID_ARGUMENT
                    : ValretixAdsError.CONFIG_ERROR, LogMsgConstants.getParameterEmptyLogger(
                    activity == null ? "activity" : "blockId"));
            return;
        }
        mStatusCode = 1;
        AdxAdVideoSDK.getInstance().loadAd(activity, thirdPartyBlockId, this);
    }

    @Override
    public void show(Activity activity, String thirdPartyBlockId, String ourBlockId) {
        mOurBlockId = ourBlockId == null ? "" : ourBlockId;
        // Both checks are needed: status 2 records this adapter's own load, while isReady asks the
        // shared ADX singleton for its current state.
        if (mStatusCode != 2 || !AdxAdVideoSDK.getInstance().isReady()) {
            callbackPlayFailed(mListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, "The ADX video is not ready.");
            mListener.onUnlockPlatform(2);
            return;
        }
        // Set before playback, so a repeated show sees 3 and reports a play failure instead of
        // playing again.
        mStatusCode = 3;
        AdxAdVideoSDK.getInstance().show(activity);
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public void onAdLoaded(Activity activity, String blockId) {
        // The listener receives mOurBlockId, not the ADX blockId argument; that argument only
        // appears in the load-failure message.
        mStatusCode = 2;
        mListener.onAdLoaded(mOurBlockId);
    }

    @Override
    public void onAdFailed(Activity activity, String blockId, ValretixAdsError error) {
        mStatusCode = 4;
        callbackLoadFailed(mListener, mOurBlockId, error, "ADX video of " + blockId + " failed: " + error);
    }

    @Override
    public void onVideoStarted(String blockId) {
        mListener.onVideoStarted(mOurBlockId, NAME);
    }

    @Override
    public void onVideoClicked(String blockId) {
        mListener.onVideoClicked(mOurBlockId);
    }

    @Override
    public void onVideoFinished(String blockId, boolean rewarded) {
        mListener.onVideoFinished(mOurBlockId, rewarded);
    }
}
