package com.valretix.adx.listener;

/** The outcome of an ADX config request; onFinished gets the block id the request was made for. */
public interface AdxConfigRequestListener {

    void onFinished(String blockId);

    /**
     * code is the error's ordinal and message its name. A timeout gives 5004.
     */
    void onError(int code, String message);
}
