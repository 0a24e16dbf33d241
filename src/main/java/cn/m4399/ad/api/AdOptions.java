/*
 * Holds the SDK's settings, each set by a chained call that returns this. Flags that are never set
 * stay false and the preload policy stays null; AdManager turns video preloading on only when the
 * policy is Always.
 */
package cn.m4399.ad.api;

/**
 * How the SDK behaves.
 */
public class AdOptions {
    private boolean debuggable;
    private boolean statusBar;
    private boolean showNetworkWarning;
    private VideoAdPreloadPolicy preloadPolicy;

    public AdOptions debuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public AdOptions withStatusBar(boolean statusBar) {
        this.statusBar = statusBar;
        return this;
    }

    public AdOptions withVideoAdPreloadPolicy(VideoAdPreloadPolicy policy) {
        this.preloadPolicy = policy;
        return this;
    }

    public AdOptions ifShowNetworkWarning(boolean show) {
        this.showNetworkWarning = show;
        return this;
    }

    public VideoAdPreloadPolicy getVideoAdPreloadPolicy() {
        return preloadPolicy;
    }
}
