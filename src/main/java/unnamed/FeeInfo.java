package unnamed;

import android.content.Context;
import android.util.Xml;

import com.libVigame.VigameLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The fee info of a pay agent, read from its fee file in the assets:
 * {@code <feedata appkey="..."><item id="1" price="600" code="..." desc="..."/></feedata>} (price in cents).
 */
public class FeeInfo {

    /** One fee item: what the game sells under an id at a price. */
    public static class FeeItem {
        private final int id;
        private final int price;
        private final String code;
        private final String desc;

        FeeItem(int id, int price, String code, String desc) {
            this.id = id;
            this.price = price;
            this.code = code;
            this.desc = desc;
        }

        /**
         * Code and text of the item as given in the file; empty when the attribute is absent.
         */
        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    private String appKey = "";
    private final List<FeeItem> items = new ArrayList<>();

    /* Null when the file is missing or unreadable. */
    public static FeeInfo load(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            FeeInfo info = new FeeInfo();
            // Only start tags are read; text and end tags are skipped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("feedata".equals(parser.getName())) {
                    // A later feedata tag overrides the app key of an earlier one.
                    info.appKey = attr(parser, "appkey");
                } else if ("item".equals(parser.getName())) {
                    // A missing id or price reads as "", which parseInt rejects, so the whole load
                    // gives null rather than a partial list.
                    info.items.add(new FeeItem(Integer.parseInt(attr(parser, "id")), Integer.parseInt(attr(parser, "price")),
                            attr(parser, "code"), attr(parser, "desc")));
                }
            }
            return info;
        } catch (Exception e) {
            VigameLog.i("FeeInfo", "cannot read " + fileName + ": " + e);
            return null;
        }
    }

    private static String attr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // Absent attributes become empty, never null.
        return value == null ? "" : value;
    }

    public String getAppKey() {
        return appKey;
    }

    /* The item with this id and price, or null. */
    public FeeItem getFeeItem(int id, int price) {
        // Both id and price must match; with duplicates the first item in file order wins.
        // Example: id 1 at 600 is found by getFeeItem(1, 600) but not by getFeeItem(1, 100).
        for (FeeItem item : items) {
            if (item.id == id && item.price == price) {
                return item;
            }
        }
        return null;
    }
}
