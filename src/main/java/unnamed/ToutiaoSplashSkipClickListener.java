/*
 * Click handler for the splash skip view. On each click it calls onAdSkip() on the splash's
 * interaction listener when one is set, so repeated clicks report repeated skips.
 */
package unnamed;

import android.view.View;

class ToutiaoSplashSkipClickListener implements View.OnClickListener {
    final SplashSkipBinder outer;

    ToutiaoSplashSkipClickListener(SplashSkipBinder outerP) {
        outer = outerP;
    }

    @Override
    public void onClick(View v) {
        if (outer.splash.mInteractionListener != null) {
            outer.splash.mInteractionListener.onAdSkip();
        }
    }
}
