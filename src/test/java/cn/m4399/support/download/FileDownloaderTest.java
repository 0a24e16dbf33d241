/*
 * Checks FileDownloader.download against a local HTTP server by recording its listener callbacks,
 * and checks its md5 helper on the saved file. Recorder logs start and finish as events and keeps
 * only the latest progress and total; its await polls until onFinished has set a code. A served
 * file must arrive whole with code 0 and a matching digest. A path the server does not serve must
 * end with FAILED and leave no file behind.
 */
package cn.m4399.support.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.m4399.ad.spi.DownloadListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server, which tearDown
     * stops.
     */
    private final StandInServer server = StandInServer.start();

    @After
    public void tearDown() {
        server.stop();
    }

    static final class Recorder implements DownloadListener {
        final List<String> events = new ArrayList<>();
        /**
         * progress and total are overwritten on each call, so they hold the last pair reported.
         * Progress calls are not added to events, so the event list stays the same however many
         * progress reports arrive.
         */
        float progress;
        float total;
        /**
         * Stays null until onFinished runs; await uses that as its stop condition.
         */
        Integer code;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onProgress(float progress, float total) {
            this.progress = progress;
            this.total = total;
        }

        @Override
        public void onFinished(int code) {
            events.add("finished");
            this.code = code;
        }

        void await() throws InterruptedException {
            // Polls up to 750 rounds of 20 ms, about 15 seconds. On time-out it returns quietly,
            // and the following code.intValue() then fails.
            for (int i = 0; i < 750 && code == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void savesTheFileAndChecksItsMd5() throws Exception {
        byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            // The bytes wrap every 256 values, so index 256 holds 0 again. The content is not all
            // zeros, so a truncated or zero-filled file would change the digest.
            apk[i] = (byte) i;
        }
        server.serve("/m4399/game.apk", 200, apk, "application/vnd.android.package-archive");
        Context context = RuntimeEnvironment.getApplication();
        String path = new File(context.getFilesDir(), "m4399ad/game.apk").getPath();

        Recorder recorder = new Recorder();
        FileDownloader.download(server.url("/m4399/game.apk"), path, recorder);
        recorder.await();
        assertEquals(List.of("start", "finished"), recorder.events);
        assertEquals(0, recorder.code.intValue());
        // The last progress report equals the total: 20000 of 20000 bytes.
        assertEquals(20000f, recorder.progress, 0f);
        assertEquals(20000f, recorder.total, 0f);
        // %032x keeps leading zeros. A digest whose first byte is 0x0f gives a string starting 0f
        // rather than f, so the result is always 32 hex characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        assertEquals(md5, FileDownloader.md5(context, path));
    }

    @Test
    public void failedDownloadReportsFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = new File(context.getFilesDir(), "m4399ad/missing.apk").getPath();
        Recorder recorder = new Recorder();
        FileDownloader.download(server.url("/m4399/missing.apk"), path, recorder);
        recorder.await();
        assertEquals(FileDownloader.FAILED, recorder.code.intValue());
        // A failed download must not leave a partial file at the target path.
        assertFalse(new File(path).exists());
        // Start is still reported on failure; the check covers only its presence, not the order of
        // events.
        assertTrue(recorder.events.contains("start"));
    }
}
