package com.valretix.adutil.parser;

/** A native ad with the template it is shown in (html path, show time, score, action text). */
public class NativeCustomBean {
    public final String blockId;
    public final NativeAdBean nativeAdBean;
    public final String html;
    public final String time;
    public final String score;
    public final String action;

    /**
     * Stores the values as given: no null checks, and time and score stay unparsed strings.
     */
    public NativeCustomBean(String blockId, NativeAdBean nativeAdBean, String html, String time, String score,
                            String action) {
        this.blockId = blockId;
        this.nativeAdBean = nativeAdBean;
        this.html = html;
        this.time = time;
        this.score = score;
        this.action = action;
    }
}
