package com.valretix;

/**
 * Error kinds; the order is part of the API, as ordinal() is handed out as the error code.
 */
public enum ValretixAdsError {
    INTERNAL_ERROR,
    SHOW_ERROR,
    THIRD_PARTY_ERROR,
    CONFIG_ERROR,
    INVALID_ARGUMENT,
    REQUEST_CONFIG_FAILED,
    THIRD_INFO_BEAN_ERROR,
    CONFIG_DATA_ERROR,
    ADINFO_ERROR,
    IMAGE_DOWNLOAD_FAILED,
    /**
     * New kinds go only at the end, so existing codes keep their values.
     */
    DOWNLOAD_ERROR
}
