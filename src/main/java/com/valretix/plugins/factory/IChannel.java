package com.valretix.plugins.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a network adapter: key is the platform name the config uses (thirdPartyName), type the
 * ad type (Splash, Video, Interstitial, Banner, Native, NativeV2, Template, Feed).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IChannel {

    /**
     * ChannelRegistry reads these at run time and joins them as key/type to find the adapter.
     */
    String key();

    String type();
}
