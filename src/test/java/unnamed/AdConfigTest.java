/*
 * Tests AdConfig. It parses an XML document holding extra parameters, a game list, enabled
 * positions, an ad list and a pop list. Exposures and clicks are reported as log lines under the
 * tag XYXNative, which ShadowLog captures. The second test also needs the static
 * VigameLoader.mActivity so a click can start an activity, and tearDown clears it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.libVigame.VigameLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    /**
     * The sample has two ad-list items (a .png icon opened as a URL and a .mp4 icon opened as an
     * app), one pop item, report keys show_rpt and click_rpt, and an enabled position named Home.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><xyx>"
            + "<extraparam><adShow>show_rpt</adShow><adClick>click_rpt</adClick></extraparam>"
            + "<gamelist>g1,g2</gamelist>"
            + "<adposition name=\"Home\"/>"
            + "<adlist>"
            + "<ad icon=\"http://cdn/a.png\" open=\"url\" linkUrl=\"http://promo/a\" title=\"A\"/>"
            + "<ad icon=\"http://cdn/b.mp4\" open=\"app\" param=\"com.other.game\"/>"
            + "</adlist>"
            + "<poplist><ad icon=\"http://cdn/p.png\" open=\"market\"/></poplist>"
            + "</xyx>";

    @After
    public void tearDown() {
        // mActivity is static, so it is reset to keep later tests from starting activities on this
        // test's activity.
        VigameLoader.mActivity = null;
    }

    /**
     * Collects the messages logged under the XYXNative tag, which is where report lines go.
     */
    private static List<String> exposures() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XYXNative")) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void parsesItemsListsAndParamsFromXml() {
        AdConfig config = new AdConfig();
        config.parse(XML);

        assertEquals(2, config.getItemList().size());
        AdItem first = config.getItemList().get(0);
        assertEquals("A", first.getTitle());
        assertEquals("http://promo/a", first.getLinkUrl());
        // An item's type follows its icon: the .png item is Type_Icon and the .mp4 item is
        // Type_Video.
        assertEquals(AdItem.Type_Icon, first.getType());
        assertEquals(AdItem.Type_Video, config.getItemList().get(1).getType());
        // A missing desc attribute reads as an empty string, while a missing video list reads as
        // null.
        assertEquals("", first.getDesc());
        assertEquals(1, config.getPopList().size());
        assertNull(config.getVideoList());
        assertEquals("show_rpt", config.getExtraParam("adShow"));
        assertEquals(2, config.getGameList().size());
        // "Home" in the XML matches "home" here, and positions not listed are disabled.
        assertTrue(config.isPositionEnabled("home"));
        assertFalse(config.isPositionEnabled("pause"));
    }

    @Test
    public void exposureAndClickAreReportedThroughXyxNative() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VigameLoader.mActivity = activity;
        AdConfig config = new AdConfig();
        config.parse(XML);
        AdItem item = config.getItemList().get(0);

        // Each report line has the form "exposure <report key value> <icon URL>". Clicking a "url"
        // item also opens its linkUrl with ACTION_VIEW.
        config.exposureShow(item);
        config.handleClick(item);

        List<String> reports = exposures();
        assertEquals(2, reports.size());
        assertEquals("exposure show_rpt http://cdn/a.png", reports.get(0));
        assertEquals("exposure click_rpt http://cdn/a.png", reports.get(1));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://promo/a", opened.getDataString());
    }

    @Test
    public void withoutReportKeysNothingIsReported() {
        AdConfig config = new AdConfig();
        // Without an extraparam section there are no report keys, so neither the exposure nor the
        // click with a null second argument logs anything.
        config.parse("<xyx><adlist><ad icon=\"i.png\" open=\"url\"/></adlist></xyx>");
        AdItem item = config.getItemList().get(0);

        config.exposureShow(item);
        config.handleClick(item, null);

        assertTrue(exposures().isEmpty());
    }
}
