package com.valretix.core.strategy;

import java.util.Arrays;

/**
 * An event between platforms, processors and the user's listener. Types: 1 loaded, 2 load failed,
 * 3 rendered or bound, 4 shown, 5 clicked, 6 closed, -1 error; the extras depend on the type.
 */
public class AdEvent {

    private final int type;
    private final Object[] extras;

    /**
     * Processors read extras[0] as the platform for types 1 and 4.
     */
    public AdEvent(int type, Object... extras) {
        this.type = type;
        this.extras = extras;
    }

    public int getType() {
        return type;
    }

    public Object[] getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "AdEvent{type=" + type + ", extras=" + Arrays.toString(extras) + "}";
    }
}
