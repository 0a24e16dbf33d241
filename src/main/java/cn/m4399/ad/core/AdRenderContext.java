package cn.m4399.ad.core;

/**
 * What an ad view is rendered with.
 */
public interface AdRenderContext {
}
