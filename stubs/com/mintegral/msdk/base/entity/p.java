// Stand-in for the Mintegral ad SDK's internal report record (com.mintegral.msdk.base.entity.p): its fields by the setters' names.
package com.mintegral.msdk.base.entity;

import android.content.ContentValues;

/**
 * Each setter puts its argument into values under one fixed column name.
 */
public class p {
    public final ContentValues values = new ContentValues();

    public void n(String key) {
        values.put("key", key);
    }

    public void b(String packageName) {
        values.put("package", packageName);
    }

    public void c(int result) {
        values.put("result", result);
    }

    public void m(String campaignId) {
        values.put("campaign_id", campaignId);
    }

    public void k(String requestId) {
        values.put("request_id", requestId);
    }

    public void i(String url) {
        values.put("url", url);
    }

    public void o(String reason) {
        values.put("reason", reason);
    }

    public void l(String unitId) {
        values.put("unit_id", unitId);
    }
}
