// Stand-in for the Mintegral ad SDK's internal database (com.mintegral.msdk.base.db.i): rows kept in memory.
package com.mintegral.msdk.base.db;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class i {
    private static final i INSTANCE = new i();

    final List<ContentValues> rows = new ArrayList<>();

    public static i a(Context context) {
        return INSTANCE;
    }
}
