package com.norneVio.ADAgents;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

/**
 * The ad manager's agent for the AdUnion splash: opens an Ad4399Splash for the position's code.
 */
public class Ad4399SplashAgent extends BaseADAgent {
    private ADSourceParam source;

    @Override
    public String getAgentName() {
        // The ad config's positions pick this agent by this name.
        return "Ad4399Splash";
    }

    @Override
    public void loadAdSource(ADSourceParam adSourceParam) {
        source = adSourceParam;
    }

    @Override
    public void openSplash(ADParam adParam) {
        // Needs loadAdSource to have run first; ADManager.init calls it right after creating the
        // agent.
        new Ad4399Splash().openSplash(adParam.getCode(), source.getAppId(), source.getAppKey(), adParam);
    }
}
