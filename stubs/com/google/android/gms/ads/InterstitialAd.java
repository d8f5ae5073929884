// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an interstitial ad, with
// only what View_Pager calls. It reaches no network: loading with an ad unit id set fills the ad,
// and showing it uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = adUnitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This stub displays nothing; the real SDK shows a full-screen ad.
     */
    public void show() {
        loaded = false;
    }
}
