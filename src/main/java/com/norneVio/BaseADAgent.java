package com.norneVio;

import android.app.Activity;

import com.libVigame.VigameLog;

/**
 * An ad network's agent in the shell: the ad manager creates it by class name, inits it with the
 * game's activity, hands it its account and asks it to load, open and close positions.
 */
public abstract class BaseADAgent {

    /**
     * ADManager.init ignores this result and hands over the account either way.
     */
    public boolean init(Activity activity) {
        return true;
    }

    public void onInitFinish() {
        VigameLog.i("BaseADAgent", getAgentName() + " init finished");
    }

    public abstract String getAgentName();

    public abstract void loadAdSource(ADSourceParam adSourceParam);

    /**
     * Operations default to doing nothing, so an agent overrides only the ad types it serves. A
     * request it doesn't handle stays loading.
     */
    public void loadIntersitial(ADParam adParam) {
    }

    public void openIntersitial(ADParam adParam) {
    }

    public void closeIntersitial(ADParam adParam) {
    }

    public void loadVideo(ADParam adParam) {
    }

    public void openVideo(ADParam adParam) {
    }

    public void closeVideo(ADParam adParam) {
    }

    public void loadBanner(ADParam adParam) {
    }

    public void openBanner(ADParam adParam) {
    }

    public void closeBanner(ADParam adParam) {
    }

    public void loadOfferWall(ADParam adParam) {
    }

    public void openOfferWall(ADParam adParam) {
    }

    /**
     * ADManager opens splashes with openSplash alone and never calls this.
     */
    public void loadSplash(ADParam adParam) {
    }

    public void openSplash(ADParam adParam) {
    }

    public void loadMsg(ADParam adParam) {
    }

    public void openMsg(ADParam adParam) {
    }

    public void closeMsg(ADParam adParam) {
    }
}
