/*
 * Supplies a new rewarded ad object each time the rewarded adapter starts a load.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

public interface DigitalTurbineFullscreenAdFactory {
    RewardedAd createAd();
}
