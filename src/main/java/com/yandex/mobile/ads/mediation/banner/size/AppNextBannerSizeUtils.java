/*
 * Provides the screen check and the largest-fit search that `AppNextAdSizeConfigurator` uses. The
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

public final class AppNextBannerSizeUtils {
    public final AppNextBannerSize findLargestSupportedSize(AppNextBannerSize appNextBannerSize, Collection<AppNextBannerSize> collection) {
        Intrinsics.checkNotNullParameter(appNextBannerSize, "requested");
        Intrinsics.checkNotNullParameter(collection, "supported");
        // The filtered sequence is lazy, so the predicate runs only as this iterator advances.
        Iterator<AppNextBannerSize> iterator = SequencesKt.filter(CollectionsKt.asSequence(collection), new AppNextBannerSizeUtils$findLargestSupportedSize$1(appNextBannerSize)).iterator();
        AppNextBannerSize largest = null;
        if (iterator.hasNext()) {
            largest = iterator.next();
            int largestArea = largest.getArea();
            // Only a strictly larger area replaces the current pick, so the first of equal sizes wins.
            while (iterator.hasNext()) {
                AppNextBannerSize candidate = iterator.next();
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

    public final boolean isBannerFitInScreenBounds(AppNextBannerSize appNextBannerSize) {
        Intrinsics.checkNotNullParameter(appNextBannerSize, "requested");
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Pixels divided by density give the screen in density-independent units, rounded; for
        // example, 1080 px at density 2.75 gives 393.
        return appNextBannerSize.isFitIn(MathKt.roundToInt(((float) displayMetrics.widthPixels) / displayMetrics.density), MathKt.roundToInt(((float) displayMetrics.heightPixels) / displayMetrics.density));
    }
}
