/*
 * Implements DigitalTurbineBannerAdFactory; every createAd call returns a new BannerAdImpl with
 * its own BannerContainerSizer.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

/**
 * Makes a banner for each load; the unit controller is made by the banner's first load.
 */
public final class BannerController implements DigitalTurbineBannerAdFactory {
    @Override
    public BannerAdImpl createAd() {
        return new BannerAdImpl(null, new BannerContainerSizer());
    }
}
