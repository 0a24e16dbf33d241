// Stands in for the GDT SDK (com.qq.e): the size of an old-style banner.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
