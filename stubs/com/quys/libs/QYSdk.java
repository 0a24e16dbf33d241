// Stand-in for the QYS ad SDK's entry point (com.quys.libs.QYSdk): nothing to set up for plain ads.
package com.quys.libs;

import android.content.Context;

public class QYSdk {
    public static void init(Context context, String appKey) {
    }
}
