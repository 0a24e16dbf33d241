package com.valretix.adutil.safe.base;

/** What one OAID SDK version needs in the app: its assets files and its classes. */
public interface BaseInfo {

    /**
     * Asset file names and fully qualified class names that must be present for that SDK version.
     */
    String[] getAssert();

    String[] getClassName();
}
