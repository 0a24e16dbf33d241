package com.valretix.core.config;

import unnamed.ExpressNativeConfigLoadTask;

/**
 * Loads the express native config (type 11) once for all express native blocks, as the fixed native
 * processor does for type 10.
 */
public class ExpressNativeAdConfigProcessor extends FixedNativeAdConfigProcessor {

    /**
     * Only the load task differs; the callbacks, the status and the failure break are all
     * inherited.
     */
    @Override
    protected Runnable newLoadTask() {
        return new ExpressNativeConfigLoadTask(this);
    }
}
