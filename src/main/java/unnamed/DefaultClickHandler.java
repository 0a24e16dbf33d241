package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.libVigame.VigameLoader;

/**
 * Opens a clicked cross-promo item from the game's activity: a link in the app that views it, an
 * app by its package name.
 */
class DefaultClickHandler implements AdItem.OpenListener {

    @Override
    public void onOpenApp(String param) {
        // The activity is read on each click; with none set, or an empty param, the click is
        // dropped.
        Activity activity = VigameLoader.mActivity;
        if (activity == null || TextUtils.isEmpty(param)) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(param);
        // Null when the package is not installed or has no launcher activity; then nothing opens.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onOpenDownload(String linkUrl) {
        // Download and market links are both just opened for viewing.
        view(linkUrl);
    }

    @Override
    public void onOpenMarket(String linkUrl) {
        view(linkUrl);
    }

    /** The mini program itself needs its host app's SDK, which the shell does not hold: its link is opened. */
    @Override
    public void onOpenMiniProgram(String linkUrl, String param) {
        view(linkUrl);
    }

    @Override
    public void onOpenUrl(String url) {
        view(url);
    }

    private static void view(String url) {
        Activity activity = VigameLoader.mActivity;
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
