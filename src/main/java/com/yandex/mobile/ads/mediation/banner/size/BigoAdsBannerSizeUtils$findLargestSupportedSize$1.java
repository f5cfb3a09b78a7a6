/*
 * Filter predicate for `findLargestSupportedSize` that captures the requested size; `invoke`
 * reports whether a candidate's width and height are both no larger than the request's.
 */
package com.yandex.mobile.ads.mediation.banner.size;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BigoAdsBannerSizeUtils$findLargestSupportedSize$1 extends Lambda<Boolean> implements Function1<BigoAdsBannerSize, Boolean> {
    final /* synthetic */ BigoAdsBannerSize $requested;

    BigoAdsBannerSizeUtils$findLargestSupportedSize$1(BigoAdsBannerSize bigoAdsBannerSize) {
        // Arity one, matching `Function1`.
        super(1);
        this.$requested = bigoAdsBannerSize;
    }

    @Override
    public final Boolean invoke(BigoAdsBannerSize bigoAdsBannerSize) {
        Intrinsics.checkNotNullParameter(bigoAdsBannerSize, "it");
        return Boolean.valueOf(bigoAdsBannerSize.isFitIn(this.$requested.getWidth(), this.$requested.getHeight()));
    }
}
