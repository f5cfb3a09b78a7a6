/*
 * Interstitial adapter class that adds nothing to the inherited InterstitialAdapter behavior.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import com.yandex.mobile.ads.mediation.maticoo.InterstitialAdapter;

public final class DigitalTurbineInterstitialAdapter extends InterstitialAdapter {
}
