/*
 * Holds one ad request. Each request gets a random UUID request id and, depending on the
 * constructor, either an ad type, slot and result listener, or a block id and opaque request
 * params.
 */
package com.valretix.core.bean;

import com.valretix.ads.api.AdSlot;
import com.valretix.core.strategy.AdEventListener;

import java.util.UUID;

public class AdRequest
{

    private String requestId;//请求id
    private AdEventListener listener;//请求结果回调
    private int status;//请求状态
    private int adType;//广告类型
    private AdSlot slot;
    private String ourBlockId;
    private Object adRequestParams;


    public int getAdType()
    {
        return adType;
    }

    public AdSlot getSlot()
    {
        return slot;
    }

    public AdEventListener getListener()
    {
        return listener;
    }




    /**
     * Status is the only field with a setter, and no range is checked on the value.
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }


    /**
     * Each construction draws a fresh random id; the fields that only the other constructor sets
     * stay null or zero here.
     */
    public AdRequest(int type,AdSlot slot,AdEventListener listener){
        this.requestId = UUID.randomUUID().toString();
        this.adType = type;
        this.slot = slot;
        this.listener = listener;
    }

    /** A feed request, as the network adapters get it: our block id and the app's params. */
    public AdRequest(String ourBlockId, Object adRequestParams) {
        this.requestId = UUID.randomUUID().toString();
        this.ourBlockId = ourBlockId;
        this.adRequestParams = adRequestParams;
    }

    public String getOurBlockId()
    {
        return ourBlockId;
    }

    public Object getAdRequestParams()
    {
        return adRequestParams;
    }
}
