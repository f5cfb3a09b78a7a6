// Stand-in for the Chartboost SDK (not served; ad networks are not rebuilt): only the members that
// the mediation adapters call. Loads answer from the request itself, never from the network.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.InterstitialCallback;

public final class Interstitial extends FullscreenAd {
    public Interstitial(String location, InterstitialCallback callback, Mediation mediation) {
        super(location, callback, mediation);
    }
}
