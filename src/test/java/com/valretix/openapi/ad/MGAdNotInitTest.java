/*
 * Checks that a native load made while ValreTixAdSDK has not been initialised fails through
 * onLoadFailed with code -1 and a not-initialised message. It also checks that isSdkReady stays
 * false. No server is started and init is never called, so the failure can only come from the
 * load's own readiness check.
 */
package com.valretix.openapi.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.AdSlot;
import com.valretix.openapi.MGNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Runs in a sandbox of its own (its own instrumentation setting), where the SDK was never started. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.valretix.openapi"})
public class MGAdNotInitTest {

    @Test
    public void anAdCallBeforeInitFailsThroughItsCallback() {
        final List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The block id is not empty, so the empty-id failure that MGAdArgumentsTest checks does
        // not apply here.
        new MGNativeImpl(activity, new AdSlot.Builder().setBlockId("vtx_native").build(),
                new MGNativeAd.NativeAdLoadCallback() {
                    @Override
                    public void onLoaded(List list) {
                        events.add("loaded");
                    }

                    @Override
                    public void onLoadFailed(int code, String message) {
                        events.add(code + " " + message);
                    }
                }).load();
        // Runs any callback that is pending on the main looper before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing in this test calls init, so the ready flag is still false after the load.
        assertEquals(false, ValreTixAdSDK.isSdkReady());
        assertEquals("[-1 did nor init ValreTix sdk]", events.toString());
    }
}
