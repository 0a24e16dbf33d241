/*
 * Countdown for a SplashAdView. Each tick shows the whole seconds left on the skip button. On
 * finish it marks the view finished and dismisses it unless isPause or isDIYBrowser is set.
 */
package unnamed;

import android.os.CountDownTimer;

import com.valretix.adx.SplashAdView;
import com.valretix.common.utils.LogUtil;

import java.util.Locale;

public class SplashCountDownTimer extends CountDownTimer
{
    final SplashAdView view;

    public SplashCountDownTimer(SplashAdView view, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        LogUtil.d("ValretixAds_SplashAdView", "onTick-->" + millisUntilFinished);
        // Integer division truncates, so 2999 ms left shows 2 and 999 ms shows 0.
        int seconds = (int)(millisUntilFinished / 1000);
        view.mSkipButton.setText(String.format(Locale.getDefault(), "\u8df3\u8fc7\u5e7f\u544a %d", seconds));
    }

    @Override
    public void onFinish()
    {
        // Set before the check, so SplashBrowserReceiver can still dismiss later when this call
        // skips it.
        view.isFinish = true;
        LogUtil.d("ValretixAds_SplashAdView", "onFinish-->");
        if (view.mSplashAdListener != null && !view.isPause && !view.isDIYBrowser)
        {
            view.mSplashAdListener.onAdsDismissed(null,0);//Countdown call it
        }
    }
}
