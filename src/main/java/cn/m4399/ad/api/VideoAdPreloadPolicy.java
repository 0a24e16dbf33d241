/*
 * Always, the only policy, is the one that turns video preloading on.
 */
package cn.m4399.ad.api;

public enum VideoAdPreloadPolicy {
    Always
}
