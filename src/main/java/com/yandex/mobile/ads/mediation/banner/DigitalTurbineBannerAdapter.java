/*
 * Exposes the Digital Turbine banner adapter under the banner package unchanged.
 */
package com.yandex.mobile.ads.mediation.banner;

public final class DigitalTurbineBannerAdapter
    extends com.yandex.mobile.ads.mediation.digitalturbine.DigitalTurbineBannerAdapter {
}
