/*
 * Bridges the native ad SDK's callbacks for one QYSTemplate onto that template's fields and
 * listeners. A successful load moves the load container into the show slot, wraps the template in
 * a single QYSTemplateData, reports event 04 and sends the event listener an AdEvent of type 1. A
 * load error sets status 4 and sends type 2 carrying an AdError. Ready, click and close each
 * report their own event code (05, 06, 07) and forward to the interaction listener when one is
 * set.
 */
package unnamed;

import com.valretix.ads.api.AdError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.room_qys.platfom.template.QYSTemplate;
import com.valretix.room_qys.platfom.template.QYSTemplateData;
import com.quys.libs.open.QYNativeListener;

import java.util.ArrayList;
import java.util.List;

public class QYSTemplateListener implements QYNativeListener {

    final QYSTemplate template;

    public QYSTemplateListener(QYSTemplate template){this.template = template;}

    @Override
    public void onAdSuccess() {
        // The load container becomes the show container and the load slot is cleared, so the
        // template holds that container in only one of the two slots.
        template.adContainerForShow = template.adContainerForLoad;
        template.adContainerForLoad = null;
        LogUtil.d("ValretixAds_QYSTemplate", "onAdSuccess: ");
        List templateDataList = new ArrayList<>();
        QYSTemplateData nativeAdData = new QYSTemplateData(template);
        templateDataList.add(nativeAdData);
        // The list passed on always holds exactly one QYSTemplateData, which wraps this same
        // template.
        template.setNativeADData(templateDataList);
        // Status is 2 while the event listener runs and becomes 3 only after it returns, so
        // listener code sees 2.
        template.setStatusCode(2);
        template.reportEvent("04");
        if (template.eventListener != null) {
            template.eventListener.onEvent(new AdEvent(1, template));
        }
        template.setStatusCode(3);
    }

    @Override
    public void onAdError(int code, String message) {
        LogUtil.w("ValretixAds_QYSTemplate", "Load ads failed. " + code+" "+message);
        template.setStatusCode(4);
        if (template.eventListener != null) {
            // The SDK's code and message are joined as "code:message" under error 1001; for
            // example, code 5 with message "timeout" gives "5:timeout".
            template.eventListener.onEvent(new AdEvent(2, new AdError(1001, (code + ":" + message))));
        }
    }

    @Override
    public void onAdReady() {
        LogUtil.d("ValretixAds_QYSTemplate", "Display ads success...");
        template.reportEvent("05");
        if (template.interactionListener != null) {
            template.interactionListener.onShow();
        }
    }

    @Override
    public void onAdClick() {
        LogUtil.d("ValretixAds_QYSTemplate", "Click ads success...");
        template.reportEvent("06");
        if (template.interactionListener != null) {
            template.interactionListener.onClick();
        }
    }

    @Override
    public void onAdClose() {
        LogUtil.d("ValretixAds_QYSTemplate", "Close ads success...");
        template.reportEvent("07");
        if (template.interactionListener != null) {
            template.interactionListener.onClose();
        }
    }
}
