/*
 * Loads and shows a banner ad for one ad network. load works out the banner size and hands the
 * work to a load task on the UI thread. show, once the base status is 11, hands the view group to
 * a show task, also on the UI thread. Both tasks receive this instance and read its public fields.
 */
package com.valretix.room_qys.platfom.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.quys.libs.open.QYBannerAd;

import unnamed.QysBannerLoadTask;
import unnamed.QysBannerShowTask;

@IChannel(key = "QYS",type = "Banner")
public class QYSBanner extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_QYSBanner";
    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 50;

    public boolean isShow = false;
    public QYBannerAd ad;
    public int mBannerWidth;
    public int mBannerHeight;

    @Override
    public void load(Activity activity) {
        LogUtil.d(TAG,"load: " + getThirdBlockId());
        // Reset on each load so that a new ad starts as not shown.
        isShow=false;
        if (getLoadParams() == null) {
            mBannerWidth = DEFAULT_WIDTH;
            mBannerHeight = DEFAULT_HEIGHT;
        } else {
            mBannerWidth = (int) getLoadParams().getExpressViewAcceptedWidth();
            mBannerHeight = (int) getLoadParams().getExpressViewAcceptedHeight();
            // Width falls back to 320 when it is not positive and is capped at the screen width;
            // for example, 400 on a 360-pixel screen gives 360, and 0 gives 320. Height only falls
            // back to 50 and is not capped.
            if(mBannerWidth<=0){
                mBannerWidth = DEFAULT_WIDTH;
            }else{
                int screenWidth = ScreenUtil.getScreenWidth(activity);
                if(mBannerWidth>screenWidth)
                    mBannerWidth = screenWidth;
            }
            if(mBannerHeight<=0){
                mBannerHeight= DEFAULT_HEIGHT;
            }
        }
        activity.runOnUiThread(new QysBannerLoadTask(this,activity));
    }

    @Override
    public void show(ViewGroup viewGroup, Activity activity) {
        LogUtil.d(TAG,"show: " + getThirdBlockId());
        // Any other status reports lifecycle event 14 and returns without showing anything.
        if (getStatus() != 11) {
            LogUtil.w(TAG, "AD is no ready, but call show");
            refreshLifeCycle(14, "AD is no ready, but call show");
            return;
        }
        activity.runOnUiThread(new QysBannerShowTask(this,viewGroup));
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public String getDspName() {
        return "QYS";
    }

    @Override
    public String getDspVersion() {
        return "3.1.5";
    }

}
