/*
 * Filter predicate for `findLargestSupportedSize` that captures the requested size; `invoke`
 * reports whether a candidate's width and height are both no larger than the request's.
 */
package com.yandex.mobile.ads.mediation.banner.size;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AppNextBannerSizeUtils$findLargestSupportedSize$1 extends Lambda<Boolean> implements Function1<AppNextBannerSize, Boolean> {
    final /* synthetic */ AppNextBannerSize $requested;

    AppNextBannerSizeUtils$findLargestSupportedSize$1(AppNextBannerSize appNextBannerSize) {
        // Arity one, matching `Function1`.
        super(1);
        this.$requested = appNextBannerSize;
    }

    @Override
    public final Boolean invoke(AppNextBannerSize appNextBannerSize) {
        Intrinsics.checkNotNullParameter(appNextBannerSize, "it");
        return Boolean.valueOf(appNextBannerSize.isFitIn(this.$requested.getWidth(), this.$requested.getHeight()));
    }
}
