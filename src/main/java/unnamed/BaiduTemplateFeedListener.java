/*
 * Receives the result of a Baidu feed request made for a template ad and turns it into status
 * changes and events on the owning BaiduTemplate. On success, each NativeResponse is wrapped in a
 * BaiduTemplateData built with the template's activity and the slot's ad size, and the list is
 * stored on the template. The loaded event is sent between two status updates. A destroyed
 * activity, an empty result or a request failure each set status 4 and send an event of type 2
 * carrying an AdError. The video download and landing page callbacks do nothing.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.room_baidu.platform.nativead.BaiduTemplate;
import com.valretix.room_baidu.platform.nativead.BaiduTemplateData;

import java.util.ArrayList;
import java.util.List;

public class BaiduTemplateFeedListener implements BaiduNativeManager.FeedAdListener {

    private static final String TAG = "ValretixAds_BaiduTemplate";

    final BaiduTemplate template;
    final Activity activity;
    final AdSlot slot;

    public BaiduTemplateFeedListener(BaiduTemplate template,Activity activity,AdSlot slot){
        this.template = template;
        this.activity = activity;
        this.slot = slot;
    }

    /**
     * 信息流广告请求成功回调
     *
     * @param nativeResponses
     *            信息流广告的物料内容
     */
    @Override
    public void onNativeLoad(List<NativeResponse> nativeResponses) {
        // Both the activity passed in and the template's own activity reference are checked,
        // because each BaiduTemplateData is built from the latter, and it can be cleared after the
        // request starts.
        if (activity == null || template.mActivity.get() == null) {
            LogUtil.w(TAG, "Load ads failed, the activity is destroy");
            template.setStatusCode(4);
            if (template.getAdEventListener() != null) {
                template.getAdEventListener().onEvent(new AdEvent(2,
                        new AdError(6000, "activity have been distroy")));
            }
            return;
        }
        // A null or empty list is handled as a load failure with error 1001, not as a success with
        // zero ads.
        if (nativeResponses == null || nativeResponses.isEmpty()) {
            LogUtil.w(TAG, "Load ads failed, method '#onADLoaded' is invoked, but no data return.");
            template.setStatusCode(4);
            if (template.getAdEventListener() != null) {
                template.getAdEventListener().onEvent(new AdEvent(2,
                        new AdError(1001, "No AD ready.")));
            }
        } else {
            LogUtil.i(TAG, "Express native ads load success : " + nativeResponses);
            List ads = new ArrayList<>();
            // Each response becomes its own template data item, in the order Baidu returned them.
            for (NativeResponse data : nativeResponses) {
                ads.add(new BaiduTemplateData(data, template, template.mActivity.get(), slot.getAdSize()));
            }
            template.setNativeADData(ads);
            // Status is 2 while the loaded event is delivered and 3 afterwards, so a listener that
            // reacts to the event still sees 2.
            template.setStatusCode(2);
            template.reportEvent("04");
            if (template.getAdEventListener() != null) {
                template.getAdEventListener().onEvent(new AdEvent(1, template));
            }
            template.setStatusCode(3);
        }
    }
    /**
     * 信息流广告请求失败
     *
     * @param errorCode
     *            失败原因
     */
    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        // The error code's string form serves both as the log text and as the AdError message,
        // under code 100103.
        LogUtil.w(TAG, "onNativeFail()： " + errorCode.toString());
        template.setStatusCode(4);
        if (template.getAdEventListener() != null) {
            template.getAdEventListener().onEvent(new AdEvent(2,
                    new AdError(100103, errorCode.toString())));
        }
    }


    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onLpClosed() {
    }
}
