/*
 * Provides the screen check and the largest-fit search that `ChartboostAdSizeConfigurator` uses.
 * The search keeps only supported sizes lying inside the request, then returns the one with the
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

public final class ChartboostBannerSizeUtils {
    public final ChartboostBannerSize findLargestSupportedSize(ChartboostBannerSize chartboostBannerSize, Collection<ChartboostBannerSize> collection) {
        Intrinsics.checkNotNullParameter(chartboostBannerSize, "requested");
        Intrinsics.checkNotNullParameter(collection, "supported");
        // The filtered sequence is lazy, so the predicate runs only as this iterator advances.
        Iterator<ChartboostBannerSize> iterator = SequencesKt.filter(CollectionsKt.asSequence(collection), new ChartboostBannerSizeUtils$findLargestSupportedSize$1(chartboostBannerSize)).iterator();
        ChartboostBannerSize largest = null;
        if (iterator.hasNext()) {
            largest = iterator.next();
            int largestArea = largest.getArea();
            // Only a strictly larger area replaces the current pick, so the first of equal sizes wins.
            while (iterator.hasNext()) {
                ChartboostBannerSize candidate = iterator.next();
                int area = candidate.getArea();
                if (largestArea < area) {
                    largest = candidate;
                    largestArea = area;
                }
            }
        }
        // Null when the collection is empty or when no size fits inside the request.
        return largest;
    }

    public final boolean isBannerFitInScreenBounds(ChartboostBannerSize chartboostBannerSize) {
        Intrinsics.checkNotNullParameter(chartboostBannerSize, "requested");
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Pixels divided by density give the screen in density-independent units, rounded; for
        // example, 720 px at density 2.0 gives 360.
        return chartboostBannerSize.isFitIn(MathKt.roundToInt(((float) displayMetrics.widthPixels) / displayMetrics.density), MathKt.roundToInt(((float) displayMetrics.heightPixels) / displayMetrics.density));
    }
}
