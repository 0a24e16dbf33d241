/*
 * Tests ReportHelper and HttpHelper against a StandInServer that is set as host through test mode.
 * One test checks that a video report carries each Builder field and the static OAID as request
 * parameters. The other checks that rangeDownload resumes from an existing .tmp file with a Range
 * header and completes at 100 percent. It also checks that the full data ends up in the target and
 * the temp file is removed.
 */
package com.valretix.adutil.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valretix.ValretixAdsConfig;
import com.valretix.core.ClientProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // Gives ClientProperties the application context directly, since no SDK init runs in these
        // tests.
        ClientProperties.sApplicationContext = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        ValretixAdsConfig.setMode(ValretixAdsConfig.Mode.MODE_TEST, server.url(""));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportReachesTheServerWithTheBuilderFields() throws Exception {
        // Static OAID set before reporting; it is expected back as the oaid parameter.
        ReportHelper.OAID = "oaid-1";
        ReportHelper.getInstance().reportVideo(new ReportHelper.Builder().setEventType("05").setDspId("GDT")
                .setDspVersion("4.1").setBlockId("vtx_video").setUserTime(1200));
        StandInServer.Request report = null;
        // Polls up to about 15 s for a report whose blockId matches.
        for (int i = 0; i < 750 && report == null; i++) {
            Thread.sleep(20);
            for (StandInServer.Request r : server.requests("/api/report")) {
                if ("vtx_video".equals(r.param("blockId"))) {
                    report = r;
                }
            }
        }
        assertNotNull(report);
        // adType video comes from reportVideo itself; the Builder sets no adType.
        assertEquals("video", report.param("adType"));
        assertEquals("05", report.param("eventType"));
        assertEquals("GDT", report.param("dspId"));
        assertEquals("4.1", report.param("dspVersion"));
        assertEquals("vtx_video", report.param("blockId"));
        assertEquals("1200", report.param("userTime"));
        assertEquals("oaid-1", report.param("oaid"));
    }

    @Test
    public void rangeDownloadResumesAfterABreak() throws Exception {
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) {
            // Fills 10000 bytes with i*31 truncated to a byte, so a mismatch at most offsets
            // shows; for example, i 9 gives 279, stored as 23.
            data[i] = (byte) (i * 31);
        }
        server.serve("/valretix/template.zip", 200, data, "application/zip");
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "template.zip");
        File temp = new File(target.getPath() + ".tmp");
        // A .tmp holding the first 4000 bytes mimics a download broken after 4000 bytes.
        Files.write(temp.toPath(), Arrays.copyOf(data, 4000));

        final LinkedBlockingQueue<String> outcome = new LinkedBlockingQueue<>();
        // An array, so the anonymous listener can write the last percent.
        final double[] lastPercent = {0};
        HttpHelper.getInstance().rangeDownload(server.url("/valretix/template.zip"), target.getPath(),
                new DownloadListener() {
                    @Override
                    public void onDownloadStarted() {
                    }

                    @Override
                    public void onDownloadProcess(double percent, long length) {
                        lastPercent[0] = percent;
                    }

                    @Override
                    public void onDownloadCompleted() {
                        outcome.add("ok");
                    }

                    @Override
                    public void onDownloadFailed(String message) {
                        outcome.add(message);
                    }
                });
        assertEquals("ok", outcome.poll(5, TimeUnit.SECONDS));
        assertEquals(100.0, lastPercent[0], 0.001);
        // The resumed request asks from byte 4000, the .tmp file's size, to the end.
        assertEquals("bytes=4000-", server.requests("/valretix/template.zip").get(0).headers.get("Range").get(0));
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
        // After completion the .tmp file is gone; deleting the target keeps the cache dir clear
        // for later runs.
        assertFalse(temp.exists());
        assertTrue(target.delete());
    }
}
