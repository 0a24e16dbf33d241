// Stand-in for the Mintegral ad SDK's internal web view holder (com.mintegral.msdk.videocommon.a_2).
package com.mintegral.msdk.videocommon;

import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;

public class a_2 {
    public static class a {
        private final WindVaneWebView view;
        private boolean timedOut;

        public a(WindVaneWebView view) {
            this.view = view;
        }

        public WindVaneWebView a() {
            return view;
        }

        public void a(boolean timedOut) {
            this.timedOut = timedOut;
        }
    }
}
