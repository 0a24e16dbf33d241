/*
 * Runnable that captures a SplashAdxStrategy, an activity and a parent view group, and calls the
 * strategy's showAd with them when run.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.adx.SplashAdxStrategy;

public class SplashShowRunnable implements Runnable
{
    final SplashAdxStrategy strategy;
    final Activity activity;
    final ViewGroup parentView;

    public SplashShowRunnable(SplashAdxStrategy strategy, Activity activity, ViewGroup parentView)
    {
        this.strategy = strategy;
        this.activity = activity;
        this.parentView = parentView;
    }

    @Override
    public void run()
    {
        strategy.showAd(activity, parentView);
    }
}
