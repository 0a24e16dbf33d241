/*
 * Wraps the attribute map of one ad element and reads named fields from it, giving an empty string
 * for any missing key. It also declares the callbacks used to open an ad's target.
 */
package unnamed;

import java.util.HashMap;

public class AdItem {

    public static final int Type_Icon = 0;
    public static final int Type_Plist = 1;
    public static final int Type_Spine = 2;
    public static final int Type_Video = 3;

    /**
     * The constructor stores the caller's map as is, and getParams returns that same map.
     */
    HashMap<String,String> params;

    public AdItem(HashMap<String,String> map) {
        params = map;
    }


    public String getIcon(){
        return getValue("icon");
    }

    /**
     * An icon name containing ".mp4" after its first character, e.g. "clip.mp4", is Type_Video;
     * anything else, including no icon, is Type_Icon. Plist and Spine are never returned here.
     */
    public int getType(){
        if(getIcon().indexOf(".mp4") > 0){
            return Type_Video;
        }
        return Type_Icon;
    }

    public String getLinkUrl(){
        return getValue("linkUrl");
    }

    public String getOpen(){
        return getValue("open");
    }

    public String getDesc(){
        return getValue("desc");
    }

    public String getImage(){
        return getValue("image");
    }

    public String getTitle(){
        return getValue("title");
    }

    public String getOpenParam() {
        return getValue("param");
    }

    /**
     * Missing keys yield "" rather than null.
     */
    public String getValue(String key){
        String value = params.get(key);
        if(value == null){
            value = "";
        }

        return value;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * AdConfig.handleClick picks one of these callbacks from the item's open mode.
     */
    public interface OpenListener {
        void onOpenApp(String param);
        void onOpenDownload(String linkUrl);
        void onOpenMarket(String linkUrl);
        void onOpenMiniProgram(String linkUrl,String param);
        void onOpenUrl(String url);
    }

}
