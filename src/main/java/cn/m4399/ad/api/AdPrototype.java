package cn.m4399.ad.api;

/**
 * What an ad loader loads: the ad unit and the kind of ad.
 */
public interface AdPrototype {
}
