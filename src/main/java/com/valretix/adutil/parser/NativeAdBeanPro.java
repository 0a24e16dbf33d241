package com.valretix.adutil.parser;

import java.util.ArrayList;
import java.util.List;

/** A cached native ad as the template platforms read it: several images, a score and an action. */
public class NativeAdBeanPro {
    public String platformName;
    public String ourBlockId;
    public String iconUrl;
    /**
     * Starts empty rather than null. Unlike NativeAdBean, it holds several image URLs.
     */
    public List<String> imageUrl = new ArrayList<>();
    public String title;
    public String desc;
    public String clickUrl;
    public String adId;
    public String icon;
    public String appName;
    public String appDesc;
    public int red;
    public int green;
    public int blue;
    public double score;
    public String actionText;
}
