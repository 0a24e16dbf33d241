package com.valretix.platform.nativead.express;

/** An express view's drawing of its ad. */
public interface OnRenderListener {

    void onRenderSuccess();

    /**
     * errorCode and errorMsg say why drawing failed.
     */
    void onRenderFail(int errorCode, String errorMsg);
}
