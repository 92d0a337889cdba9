// Stand-in for AdColony's AdColonyInterstitialListener: told when a request is filled or not, and when a shown ad
// opens, is clicked or closes (AdColonyInterstitial.show() opens, then closes it).
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyInterstitial ad) {
    }

    public void onClicked(AdColonyInterstitial ad) {
    }

    public void onClosed(AdColonyInterstitial ad) {
    }
}
