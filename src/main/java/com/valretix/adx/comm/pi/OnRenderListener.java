package com.valretix.adx.comm.pi;

/** The outcome of rendering an ad's creative into its view. */
public interface OnRenderListener {

    /**
     * The creative is drawn into its view.
     */
    void onRenderSuccess();

    /**
     * The creative could not be drawn.
     */
    void onRenderFailed();
}
