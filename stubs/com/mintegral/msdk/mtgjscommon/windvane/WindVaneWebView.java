// Stand-in for the Mintegral ad SDK's internal web view (com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView).
package com.mintegral.msdk.mtgjscommon.windvane;

import android.content.Context;
import android.webkit.WebView;

public class WindVaneWebView extends WebView {
    public WindVaneWebView(Context context) {
        super(context);
    }

    public void release() {
        destroy();
    }
}
