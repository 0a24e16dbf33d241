// Stand-in for the Baidu ad SDK's ad sizes (com.baidu.mobads.AdSize).
package com.baidu.mobads;

public enum AdSize {
    Banner
}
