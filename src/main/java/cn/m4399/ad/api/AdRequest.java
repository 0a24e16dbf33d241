package cn.m4399.ad.api;

/**
 * The targeting of an ad request.
 */
public class AdRequest {
}
