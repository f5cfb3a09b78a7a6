/*
 * Provides the screen check and the largest-fit search that `BigoAdsAdSizeConfigurator` uses. The
 * search keeps only supported sizes lying inside the request, then returns the one with the
 * greatest area, or null if none qualifies.
 */
package com.yandex.mobile.ads.mediation.banner.size;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.sequences.SequencesKt;

public final class BigoAdsBannerSizeUtils {
    public final BigoAdsBannerSize findLargestSupportedSize(BigoAdsBannerSize bigoAdsBannerSize, Collection<BigoAdsBannerSize> collection) {
        Intrinsics.checkNotNullParameter(bigoAdsBannerSize, "requested");
        Intrinsics.checkNotNullParameter(collection, "supported");
        // The filtered sequence is lazy, so the predicate runs only as this iterator advances.
        Iterator<BigoAdsBannerSize> iterator = SequencesKt.filter(CollectionsKt.asSequence(collection), new BigoAdsBannerSizeUtils$findLargestSupportedSize$1(bigoAdsBannerSize)).iterator();
        BigoAdsBannerSize largest = null;
        if (iterator.hasNext()) {
            largest = iterator.next();
            int largestArea = largest.getArea();
            // Only a strictly larger area replaces the current pick, so the first of equal sizes wins.
            while (iterator.hasNext()) {
                BigoAdsBannerSize candidate = iterator.next();
                int area = candidate.getArea();
                if (largestArea < area) {
                    largest = candidate;
                    largestArea = area;
                }
            }
        }
        // Null when the collection is empty or no size fits inside the request.
        return largest;
    }

    public final boolean isBannerFitInScreenBounds(BigoAdsBannerSize bigoAdsBannerSize) {
        Intrinsics.checkNotNullParameter(bigoAdsBannerSize, "requested");
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Pixels divided by density give the screen in density-independent units, rounded; for
        // example, 1440 px at density 3.5 gives 411.
        return bigoAdsBannerSize.isFitIn(MathKt.roundToInt(((float) displayMetrics.widthPixels) / displayMetrics.density), MathKt.roundToInt(((float) displayMetrics.heightPixels) / displayMetrics.density));
    }
}
