package com.valretix.core.banner;

import android.content.Context;
import android.widget.ViewSwitcher;

import unnamed.BannerPlaceholderViewFactory;

/** A banner that switches between two pages, each a plain placeholder frame until it is filled. */
public class BaseBannerView extends ViewSwitcher {

    public BaseBannerView(Context context) {
        super(context);
        // setFactory asks the factory for both pages at once.
        setFactory(new BannerPlaceholderViewFactory(this, context));
    }
}
