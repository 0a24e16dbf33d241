package cn.m4399.ad.core.config;

import cn.m4399.ad.api.AdOptions;
import cn.m4399.ad.core.AdRenderContext;

/**
 * The SDK's options an ad view is rendered with.
 */
public class AdViewConfig implements AdRenderContext {
    /**
     * Held by reference, so later changes to the options show through.
     */
    final AdOptions options;

    public AdViewConfig(AdOptions options) {
        this.options = options;
    }
}
