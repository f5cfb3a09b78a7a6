/*
 * Factory of BannerAdImpl instances; BannerController returns a new one per call.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

public interface DigitalTurbineBannerAdFactory {
    BannerAdImpl createAd();
}
