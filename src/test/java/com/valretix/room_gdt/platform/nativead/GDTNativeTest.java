/*
 * Checks GDTNative's template ad when its pictures are already on disk. The test creates empty
 * files at the cache paths of the ad's icon and image URLs, then preloads block-1. It expects one
 * ready event, status code 2, and a NativeAdBeanPro cached under ("block-1", "GDT") whose first
 * image path exists locally. Showing that bean must then give "show GDT" and status code 3.
 */
package com.valretix.room_gdt.platform.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.util.StandInAd;
import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.common.utils.IdsUtil;
import com.valretix.listener.InterstitialAdEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GDTNativeTest {

    private final StandInServer server = StandInServer.start().serve("/api/report", "");

    @After
    public void tearDown() {
        server.stop();
    }

    /** The legacy template ad: GDT's native ad loads, its pictures come from the cache, then it shows. */
    @Test
    public void preloadCachesTheAdsPicturesThenShowReportsExposure() throws Exception {
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), "app-1", null);
        // For icon and image, StandInAd.imageUrl gives the picture's URL for position gdt-pos,
        // IdsUtil turns it into a file name, and an empty file is made under
        // AD_NATIVE_PLATFORM_PATH.
        for (String name : new String[]{"icon", "image"}) {
            File file = new File(ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH
                    + IdsUtil.getFileAllNameByUrl(StandInAd.imageUrl("gdt-pos", name)));
            // createNewFile returns false when the file already exists, so the test fails here if
            // a file from an earlier run is still present.
            assertTrue(file.createNewFile());
        }
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        GDTNative gdtNative = new GDTNative();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        gdtNative.preload(activity, "gdt-app", "gdt-pos", "", "block-1", new InterstitialAdEventListener() {
            public void onCacheReady(String blockId) { events.add("ready " + blockId); }
            public void onAdShow(String blockId, String platformName) { events.add("show " + platformName); }
            public void onAdClick(String blockId) { }
            public void onAdClose(String blockId) { }
            public void onAdFailed(String blockId, ValretixAdsError error, String msg) { events.add("failed " + error); }
        });
        // Polls every 20 ms, up to 750 times, until the listener reports anything.
        for (int i = 0; i < 750 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one event, the ready event; any failure event would make this list differ.
        assertEquals(Collections.singletonList("ready block-1"), events);
        assertEquals(2, gdtNative.getStatusCode("block-1"));
        // The preloaded ad is stored by block ID together with the platform key "GDT".
        NativeAdBeanPro bean = NativeCacheManager.getInstance().getNativeCache("block-1", "GDT");
        assertEquals("GDT ad gdt-pos", bean.title);
        // imageUrl's first entry is a local file path, the cached picture, not a web address.
        assertTrue(new File(bean.imageUrl.get(0)).exists());

        // The show event is read right after show() with no looper idle, so onAdShow must already
        // have run when show() returns; it becomes the second event after "ready block-1".
        gdtNative.show(activity, bean, new View(activity));
        assertEquals("show GDT", events.get(1));
        assertEquals(3, gdtNative.getStatusCode("block-1"));
    }
}
