/*
 * Filter predicate for `findLargestSupportedSize` that captures the requested size; `invoke`
 * reports whether a candidate's width and height are both no larger than the request's width and
 * height.
 */
package com.yandex.mobile.ads.mediation.banner.size;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChartboostBannerSizeUtils$findLargestSupportedSize$1 extends Lambda<Boolean> implements Function1<ChartboostBannerSize, Boolean> {
    final /* synthetic */ ChartboostBannerSize $requested;

    ChartboostBannerSizeUtils$findLargestSupportedSize$1(ChartboostBannerSize chartboostBannerSize) {
        // Arity one, matching `Function1`.
        super(1);
        this.$requested = chartboostBannerSize;
    }

    @Override
    public final Boolean invoke(ChartboostBannerSize chartboostBannerSize) {
        Intrinsics.checkNotNullParameter(chartboostBannerSize, "it");
        return Boolean.valueOf(chartboostBannerSize.isFitIn(this.$requested.getWidth(), this.$requested.getHeight()));
    }
}
