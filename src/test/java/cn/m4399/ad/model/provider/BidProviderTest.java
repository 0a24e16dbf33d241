/*
 * Sends a BidProvider material request against a canned answer from the harness server and checks
 * how the resulting material is filled. request serves the answer at the ad path and builds a
 * rewarded video prototype for a fixed unit. It catches the callback's Result in a one-element
 * array and polls until the Result arrives. Each test builds its own harness before calling
 * request, which uses that harness's server.
 */
package cn.m4399.ad.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.m4399.ad.M4399AdHarness;
import cn.m4399.ad.R;
import cn.m4399.ad.advert.abs.AbsRewardedVideoAd;
import cn.m4399.ad.model.material.AdMaterial;
import cn.m4399.ad.model.material.ImageMaterial;
import cn.m4399.support.Result;
import cn.m4399.support.ResultCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BidProviderTest {
    private M4399AdHarness harness;

    @After
    public void tearDown() {
        harness.stop();
    }

    private Result<AdMaterial> request(String answer) throws InterruptedException {
        // {{base}} in the answer becomes the server's root URL, so the image or video URL in it
        // points back to the same server.
        harness.server.serve("/m4399/ad", answer.replace("{{base}}", harness.server.url("")));
        AbsRewardedVideoAd.Prototype prototype = new AbsRewardedVideoAd.Prototype().withUnitId("unit-fill");
        // A one-element array lets the anonymous callback hand its Result out, since a captured
        // local must be effectively final.
        final Result<?>[] result = new Result<?>[1];
        new BidProvider().requestMaterial(prototype.transform(), prototype, new ResultCallback<AdMaterial>() {
            @Override
            public void onResult(Result<AdMaterial> r) {
                result[0] = r;
            }
        });
        // Polls up to 750 rounds, each of 20 ms of looper time plus 20 ms of real time, and
        // returns null if no Result arrives.
        for (int i = 0; i < 750 && result[0] == null; i++) {
            // the image loader hands out its answers in batches, 100 ms apart
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        @SuppressWarnings("unchecked")
        Result<AdMaterial> filled = (Result<AdMaterial>) result[0];
        return filled;
    }

    @Test
    public void imageMaterialIsFilledWithItsImage() throws Exception {
        harness = new M4399AdHarness("m4399_no_ad.json");
        Result<AdMaterial> result = request("{\"code\":0,\"ad\":{\"img\":{\"url\":\"{{base}}/m4399/icon.png\"}}}");
        assertTrue(result.isSuccess());
        ImageMaterial material = (ImageMaterial) result.getData();
        assertNotNull(material.getImage());
        assertTrue(material.isPrepared());
    }

    @Test
    public void unreadableVideoFailsTheFill() throws Exception {
        harness = new M4399AdHarness("m4399_no_ad.json");
        Result<AdMaterial> result = request("{\"code\":0,\"ad\":{\"video\":{\"url\":\"{{base}}/m4399/broken.mp4\"}}}");
        assertFalse(result.isSuccess());
        // The message is compared against the app's own string resource, so the check follows the
        // resource text.
        assertEquals(3, result.getCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.m4399ad_error_parse_video_meta),
                result.getMessage());
    }
}
