/*
 * Image download task for a feed ad layout: the received bitmap is always stored on the layout,
 * but it is put into the holder view only while the layout is visible to the user.
 */
package unnamed;

import android.graphics.Bitmap;

import com.valretix.common.download.ImageLoadTask;
import com.valretix.platform.feed.FeedAdLayout;

public class FeedImageLoadTask extends ImageLoadTask {

    final FeedAdLayout adLayout;

    public FeedImageLoadTask(FeedAdLayout adLayout, String url) {
        super(url);
        this.adLayout = adLayout;
    }

    @Override
    public void onReceived(Bitmap bitmap) {
        adLayout.mCoreImageBitmap = bitmap;
        if (adLayout.isVisibleToUser) {
            adLayout.mHolderView.setImageBitmap(adLayout.mCoreImageBitmap);
        }
    }
}
