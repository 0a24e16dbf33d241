package com.valretix.platform.nativead.express;

/** An express view's media (image or video) was tapped. */
public interface OnMediaViewClickListener {

    /**
     * The parameter is typed Object, so implementations cast to the media view they expect.
     */
    void onClick(Object view);
}
