package com.yandex.mobile.ads.mediation.ironsource;

/**
 * Held by the interstitial adapter, which builds its adapter info itself.
 */
public final class AdapterInfoProvider {
}
