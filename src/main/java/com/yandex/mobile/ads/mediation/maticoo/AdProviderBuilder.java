/*
 * Makes AdProvider instances that all share the one BannerProvider given to this builder.
 */
package com.yandex.mobile.ads.mediation.maticoo;

public final class AdProviderBuilder {
    private final BannerProvider bannerProvider;

    public AdProviderBuilder(BannerProvider bannerProvider) {
        this.bannerProvider = bannerProvider;
    }

    public AdProvider createAdProvider() {
        return new AdProvider(bannerProvider);
    }
}
