package cn.m4399.support.videoplay;

/**
 * What a player reports its events about.
 */
public interface PlayerSource {
}
