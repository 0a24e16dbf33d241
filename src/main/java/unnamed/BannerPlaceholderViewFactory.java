/*
 * Supplies the child views for a ViewSwitcher through makeView. Each call builds a new, empty
 * FrameLayout from the stored context and fills it with solid green, RGB 100, 232, 55.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.valretix.core.banner.BaseBannerView;

public class BannerPlaceholderViewFactory
    implements ViewSwitcher.ViewFactory
{

        final BaseBannerView view;
        final Context context;

        public BannerPlaceholderViewFactory(BaseBannerView basebannerview, Context context1)
        {
            view = basebannerview;
            context = context1;
        }

        public View makeView()
        {
            // A new layout is made on every call, so no view instance is handed out twice by this
            // factory.
            FrameLayout framelayout = new FrameLayout(context);
            framelayout.setBackgroundColor(Color.rgb(100, 232, 55));
            return framelayout;
        }
}
