package com.dallaro.removeduplicate;

/**
 * Stand-in for an ad service's full-screen ad: there is none here, so showInterstitial shows
 * nothing and uses no network.
 */
public class Global {

    /**
     * Preview screens call this from onCreate. It returns at once, so the call order around it
     * does not matter.
     */
    public static void showInterstitial() {
    }
}
