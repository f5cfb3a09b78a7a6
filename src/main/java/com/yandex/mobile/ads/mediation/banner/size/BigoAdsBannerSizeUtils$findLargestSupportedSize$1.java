package com.yandex.mobile.ads.mediation.banner.size;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;

/**
 * Filter for findLargestSupportedSize that keeps candidates fitting within the requested size.
 */
final class BigoAdsBannerSizeUtils$findLargestSupportedSize$1 extends Lambda implements Function1<BigoAdsBannerSize, Boolean> {
    final /* synthetic */ BigoAdsBannerSize $requested;

    BigoAdsBannerSizeUtils$findLargestSupportedSize$1(BigoAdsBannerSize bigoAdsBannerSize) {
        super(1);
        this.$requested = bigoAdsBannerSize;
    }

    @Override
    public final Boolean invoke(BigoAdsBannerSize bigoAdsBannerSize) {
        Intrinsics.checkNotNullParameter(bigoAdsBannerSize, "it");
        // Each candidate is bounded by the request, so the result never exceeds the asked width or
        // height.
        return Boolean.valueOf(bigoAdsBannerSize.isFitIn(this.$requested.getWidth(), this.$requested.getHeight()));
    }
}
