package com.valretix.adutil.safe.base;

/** The device ids an OAID SDK handed over; empty when the device gives none. */
public class APPIDS {

    private final String oaid;

    public APPIDS() {
        this("");
    }

    public APPIDS(String oaid) {
        // Null becomes "", so getOAID never returns null.
        this.oaid = oaid == null ? "" : oaid;
    }

    public String getOAID() {
        return oaid;
    }
}
