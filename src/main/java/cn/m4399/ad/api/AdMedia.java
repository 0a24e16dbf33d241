package cn.m4399.ad.api;

/**
 * The media (app) the ads are shown in, known to the ad server by its key.
 */
public class AdMedia {
    public enum Type {
        App
    }

    private Type type;
    private String key;

    /**
     * Type is stored here but no getter exposes it.
     */
    public AdMedia withType(Type type) {
        this.type = type;
        return this;
    }

    public AdMedia withKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * Null until withKey is called; AdManager passes it on as the media key of each request.
     */
    public String getKey() {
        return key;
    }
}
