package com.valretix.platform.core;

import android.view.ViewGroup;

/** A network adapter whose loaded ad can be shown in a container. */
public interface IPlatform {

    /** The ad's state for our block: 0 idle, 1 loading, 2 ready, 3 shown, 4 failed. */
    int getStatusCode(String blockId);

    /**
     * thirdBlockId is the network's block; ourBlockId is the one whose state getStatusCode
     * reports.
     */
    void show(ViewGroup container, String thirdBlockId, String ourBlockId);
}
