package com.valretix.platform.core;

/** An adapter that follows its activity's resume and pause. */
public interface IUIDisplay {

    /**
     * These mirror the activity callbacks of the same names.
     */
    void onResume();

    void onPause();
}
