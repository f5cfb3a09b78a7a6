/*
 * Filter predicate for BannerSizeResolver that accepts a supported size only when both its width
 * and height fit inside the requested size, inclusive. The untyped invoke casts its argument and
 * returns a boxed Boolean for the sequence filter.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import static dagger.internal.Preconditions.checkNotNull;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class WidthHeightMatcher extends Lambda implements Function1 {
    WidthHeightMatcher(BannerDimensions requested) {
        super(1);
        this.requested = requested;
    }

    @Override
    public final Object invoke(Object o) {
        return this.invoke((BannerDimensions) o);
    }

    public final boolean invoke(@NonNull BannerDimensions it) {
        checkNotNull(it, "it");
        return it.fitsWithin(this.requested.getWidth(), this.requested.getHeight());
    }

    final BannerDimensions requested;
}
