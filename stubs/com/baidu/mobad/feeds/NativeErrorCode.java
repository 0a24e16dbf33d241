// Stand-in for the Baidu ad SDK's native load errors (com.baidu.mobad.feeds.NativeErrorCode).
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    CONFIG_ERROR,
    INTERNAL_ERROR,
    LOAD_AD_FAILED
}
