// Stand-in for the Mintegral ad SDK's internal controller (com.mintegral.msdk.base.controller.a): holds the context the SDK was started with.
package com.mintegral.msdk.base.controller;

import android.content.Context;

public class a {
    private static final a INSTANCE = new a();

    private Context context;

    public static a d() {
        return INSTANCE;
    }

    public Context h() {
        return context;
    }

    public void a(Context context) {
        this.context = context.getApplicationContext();
    }
}
