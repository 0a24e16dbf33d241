/*
 * Test fixture for the video ad SDK. It starts a StandInServer that serves the ad JSON, an icon, a
 * 64-byte video and a tracking endpoint, and points BidProvider at it. It tells Robolectric's
 * media shadows the video's length and size, and initialises MobileAds. loadVideo then loads one
 * rewarded video through VideoAdSingleton, and await runs the main looper until the listener
 * records an outcome. Callers must call stop afterwards, which cleans the singleton and shuts the
 * server down.
 */
package cn.m4399.ad;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import cn.m4399.ad.advert.abs.AbsRewardedVideoAd;
import cn.m4399.ad.api.AdLoader;
import cn.m4399.ad.api.AdMedia;
import cn.m4399.ad.api.AdOptions;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.Advert;
import cn.m4399.ad.api.MobileAds;
import cn.m4399.ad.api.VideoAdPreloadPolicy;
import cn.m4399.ad.api.VideoAdSingleton;
import cn.m4399.ad.model.provider.BidProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;

/**
 * Test helper: the stand-in ad server with the 4399 data files, the SDK initialised against it,
 * and Robolectric's media shadows knowing the served video (15 s, 1280x720).
 */
public final class M4399AdHarness {
    /**
     * The server starts when the harness is built, and each harness owns its own server.
     */
    public final StandInServer server = StandInServer.start();
    public final String videoUrl = server.url("/m4399/video.mp4");
    public final List<String> loadFailures = new ArrayList<>();
    /**
     * Set by the load listener. It stays null until an ad loads.
     */
    public Advert loaded;

    public M4399AdHarness(String adFile) {
        server.serveFile("/m4399/ad", "stubs/server-data/" + adFile)
                .serveFile("/m4399/icon.png", "stubs/server-data/m4399_icon.png", "image/png")
                .serve("/m4399/video.mp4", 200, new byte[64], "video/mp4")
                .serve("/m4399/track", "");
        BidProvider.setUrl(server.url("/m4399/ad"));
        // The served video is 64 zero bytes, so the player and the metadata retriever learn 15000
        // ms and 1280x720 from these shadow entries, which are keyed by the same URL. The shadow
        // player prepares after 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videoUrl), new ShadowMediaPlayer.MediaInfo(15000, 100));
        ShadowMediaMetadataRetriever.addMetadata(videoUrl, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addMetadata(videoUrl, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(videoUrl, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        // The SDK is initialised with the media key "media-key" and video preloading set to
        // Always. This happens after BidProvider already points at the local server.
        new MobileAds.Initializer(RuntimeEnvironment.getApplication())
                .withOptions(new AdOptions().debuggable(false).withStatusBar(false)
                        .withVideoAdPreloadPolicy(VideoAdPreloadPolicy.Always).ifShowNetworkWarning(false))
                .withMedia(new AdMedia().withType(AdMedia.Type.App).withKey("media-key"))
                .withRequest(new AdRequest())
                .initialize();
    }

    /** Initialises the video singleton for the unit and loads one ad. */
    public VideoAdSingleton loadVideo(String unitId) throws InterruptedException {
        VideoAdSingleton videoAd = VideoAdSingleton.getInstance();
        // The singleton is process-wide, so clean removes anything an earlier test left in it
        // before initialize.
        videoAd.clean();
        videoAd.initialize(new AbsRewardedVideoAd.Prototype().withUnitId(unitId).withRequest(new AdRequest()),
                new AdLoader.Listener() {
                    @Override
                    public void onAdLoaded(Advert advert) {
                        // Both callbacks only record into the harness fields that await polls.
                        loaded = advert;
                    }

                    @Override
                    public void onAdLoadFailed(String error) {
                        loadFailures.add(error);
                    }
                });
        videoAd.load();
        await();
        return videoAd;
    }

    /** Runs the main looper until an ad loaded or a load failed (at most 5 s). */
    public void await() throws InterruptedException {
        // 750 rounds with a 20 ms sleep each add up to about 15 s of sleeping at most, plus looper
        // work. The loop ends early once an ad or a failure is recorded. The sleep gives the
        // background network work time to post its result.
        for (int i = 0; i < 750 && loaded == null && loadFailures.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public void stop() {
        // The singleton is cleaned before the server stops.
        VideoAdSingleton.getInstance().clean();
        server.stop();
    }
}
