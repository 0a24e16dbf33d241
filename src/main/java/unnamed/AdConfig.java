/*
 * Parses an XML ad configuration into four lists of ad items (ad, video, tool and pop), a map of
 * extra parameters, a list of game names and a list of position names. It then uses the extra
 * parameters to report shows and clicks through XYXNative. parse must run before the getters
 * return anything but null. It returns at once when given the same string as the previous call.
 * handleClick reports the click first and then picks a listener callback from the item's "open"
 * value.
 */
package unnamed;

import android.util.Xml;

import com.vigame.xyx.XYXNative;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdConfig {


    /**
     * The text from the last parse call, so that an identical repeat call can return early; it is
     * recorded even when that parse failed partway.
     */
    private String sourceXml;
    /**
     * Maps each child tag of the extraparam element to its text; stays null until an extraparam
     * start tag is seen.
     */
    private HashMap<String,String> extraParams;

    /**
     * Each list is created fresh when its opening tag appears, and stays null if the XML never
     * contains that tag.
     */
    private ArrayList<AdItem> itemList;
    private ArrayList<AdItem> videoList;
    private ArrayList<AdItem> toolList;
    private ArrayList<AdItem> popList;

    /**
     * Unlike the item lists, gameList and positionList are created once and never cleared by
     * parse, so each distinct source parsed appends to them.
     */
    private ArrayList<String> gameList = new ArrayList<String>();
    private ArrayList<String> positionList = new ArrayList<String>();



    public void parse(String source){

        // Skips reparsing when the text is identical to the last call's, keeping every field as it
        // was.
        if(sourceXml != null && sourceXml.equals(source)){
            return;
        }

        // Only itemList and extraParams are cleared here; videoList, toolList and popList keep
        // their old contents unless the new XML has their tags.
        itemList = null;
        extraParams = null;

        XmlPullParser xmlPullParser = Xml.newPullParser();
        // The string is turned into bytes here and read back by the parser as UTF-8.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(source.getBytes());

        try {

            xmlPullParser.setInput(inputStream, "utf-8");

            int eventType = xmlPullParser.getEventType();

            // curList points at the list whose opening tag came most recently, so each ad lands in
            // that list; ads that appear before any list tag are dropped at their end tag.
            ArrayList<AdItem> curList = null;
            AdItem curItem = null;
            boolean onExtra = false;

            while(eventType != XmlPullParser.END_DOCUMENT){
                if(eventType == XmlPullParser.START_TAG){
                    String tagName = xmlPullParser.getName();
                    
                    if("adlist".equals(tagName)){
                        itemList = new ArrayList<AdItem>();
                        curList = itemList;
                    }else if("videolist".equals(tagName)){
                        videoList = new ArrayList<AdItem>();
                        curList = videoList;
                    }else if("toollist".equals(tagName)){
                        toolList = new ArrayList<AdItem>();
                        curList = toolList;
                    }else if("poplist".equals(tagName)){
                        popList = new ArrayList<AdItem>();
                        curList = popList;
                    } else if("ad".equals(tagName)){
                        // Every attribute of the ad element becomes an entry, e.g. <ad
                        // icon="a.png" open="url"/> gives {icon=a.png, open=url}.
                        HashMap<String,String> map = new HashMap<String, String>();
                        int count = xmlPullParser.getAttributeCount();
                        for(int i = 0; i < count; i++){
                            String name = xmlPullParser.getAttributeName(i);
                            String value = xmlPullParser.getAttributeValue(i);
                            map.put(name, value);
                        }
                        curItem = new AdItem(map);
                    } else if("extraparam".equals(tagName)){
                        extraParams = new HashMap<String, String>();
                        onExtra = true;
                    } else if(onExtra) {
                        // nextText moves the parser to the matching end tag, so the element's text
                        // is consumed here.
                        extraParams.put(tagName, xmlPullParser.nextText());
                    } else if("gamelist".equals(tagName)){
                        String value = xmlPullParser.nextText();
                        if(value.length() > 0){
                            // A value such as "a,b,c" appends three names; split drops trailing
                            // empty pieces.
                            String[] groups = value.split(",");
                            if(groups.length > 0){
                                Collections.addAll(gameList, groups);
                            }
                        }
                    } else if("adposition".equals(tagName)){
                        // Only the name attribute is kept; adposition elements without it add
                        // nothing.
                        String key = xmlPullParser.getAttributeValue(null, "name");
                        if(key != null && positionList != null){
                            positionList.add(key);
                        }
                    }

                }else if(eventType == XmlPullParser.END_TAG){
                    String tagName = xmlPullParser.getName();
                    // The item is added on the end tag, after its attributes have been read at the
                    // start tag.
                    if("ad".equals(tagName)){
                        if(curList != null){
                            curList.add(curItem);
                        }
                    }else if("extraparam".equals(tagName)){
                        onExtra = false;
                    }
                }

                eventType = xmlPullParser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        sourceXml = source;
    }

    public ArrayList<String> getGameList() {
        return gameList;
    }

    public ArrayList<AdItem> getItemList() {
        return itemList;
    }

    public ArrayList<AdItem> getVideoList() {
        return videoList;
    }

    public ArrayList<AdItem> getToolList() {
        return toolList;
    }

    public ArrayList<AdItem> getPopList() {
        return popList;
    }

    /**
     * Returns null both when no extraparam element was parsed and when the key is absent.
     */
    public String getExtraParam(String key){
        if(extraParams == null){
            return null;
        }
        return extraParams.get(key);
    }


    /**
     * Reports the show only when an "adShow" extra param is present, passing it with the item's
     * icon.
     */
    public void exposureShow(AdItem adItem) {
        String icon = adItem.getIcon();
        String value = getExtraParam("adShow");
        if(value != null && icon != null){
            XYXNative.exposure(value,icon);
        }
    }

    /**
     * Works like exposureShow but uses the "adClick" extra param; both reports go through
     * XYXNative.exposure.
     */
    protected void reportClick(AdItem adItem) {
        String icon = adItem.getIcon();
        String value = getExtraParam("adClick");
        if(value != null && icon != null){
            XYXNative.exposure(value,icon);
        }
    }

    public void handleClick(AdItem adItem) {
        handleClick(adItem, new DefaultClickHandler());
    }

    /**
     * The click is reported before the null-listener check, so a null listener still counts a
     * click. Modes are url, miniProgram, market, download and app. Any other value, including ""
     * for a missing open attribute, opens nothing.
     */
    public void handleClick(AdItem adItem, AdItem.OpenListener listener) {
        String open = adItem.getOpen();
        reportClick(adItem);
        if(listener == null){
            return;
        }
        if("url".equals(open)){
            listener.onOpenUrl(adItem.getLinkUrl());
        }else if("miniProgram".equals(open)){
            listener.onOpenMiniProgram(adItem.getLinkUrl(),adItem.getOpenParam());
        }else if("market".equals(open)){
            listener.onOpenMarket(adItem.getLinkUrl());
        }else if("download".equals(open)){
            listener.onOpenDownload(adItem.getLinkUrl());
        }else if("app".equals(open)){
            listener.onOpenApp(adItem.getOpenParam());
        }
    }




    /**
     * Linear, case-insensitive match against the adposition names, e.g. "Banner" matches a stored
     * "banner"; a null key matches nothing.
     */
    public boolean isPositionEnabled(String key) {

        for(int i = 0; i < positionList.size(); i++){
            if(positionList.get(i).equalsIgnoreCase(key)){
                return true;
            }
        }
        return false;
    }
}
