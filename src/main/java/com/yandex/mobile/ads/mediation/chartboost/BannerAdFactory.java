package com.yandex.mobile.ads.mediation.chartboost;

/**
 * Held by each banner adapter; the adapter builds its Banner itself.
 */
public final class BannerAdFactory {
}
