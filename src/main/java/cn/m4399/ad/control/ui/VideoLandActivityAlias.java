/*
 * Hosts NormalVideoPlayer in a translucent window. Back presses go to the fragment, and the shared
 * AdManager listener and state are cleared when the activity finishes.
 */
package cn.m4399.ad.control.ui;

import android.graphics.PixelFormat;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.m4399.ad.R;
import cn.m4399.ad.api.AdListener;
import cn.m4399.ad.core.AdManager;
import cn.m4399.support.Logger;

public class VideoLandActivityAlias extends FragmentActivity {

    private AdManager getAdContext() {
        return AdManager.getInstance();
    }

    @Override
    public void finish() {
        super.finish();
        getAdContext().setAdListener((AdListener) null);
        getAdContext().reset();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().getFragments().get(0);
        if (!(fragment instanceof PlayerPreparedListener) || !((PlayerPreparedListener) fragment).handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent pixel format lets the window show transparency behind the video layout.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.m4399ad_activity_video_main);

        // commitAllowingStateLoss lets the transaction commit even if state was already saved. Any
        // exception is reported to the current listener as a video error, and the activity stays
        // open with no player.
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.m4399ad_id_activity_video_main, new NormalVideoPlayer())
                    .commitAllowingStateLoss();
            Logger.info("=======> Video player activity launched");
        } catch (Exception e) {
            e.printStackTrace();
            AdErrorReporter.report(getAdContext().getAdListener(), R.string.m4399ad_error_video_normal);
        }
    }
}
