// Stands in for the GDT SDK (com.qq.e): when a download ad asks before downloading (the stand-in's ads never download).
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
