/*
 * Exposes the Maticoo banner adapter under the banner package without changes.
 */
package com.yandex.mobile.ads.mediation.banner;

public final class MaticooBannerAdapter
    extends com.yandex.mobile.ads.mediation.maticoo.BannerAdapter {
}
