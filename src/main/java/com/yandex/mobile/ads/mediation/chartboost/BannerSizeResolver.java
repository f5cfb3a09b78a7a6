/*
 * Chooses the Chartboost banner size for a request. It takes the server width and height when both
 * are present and the local ones otherwise, and rejects a size larger than the screen in dp. It
 * then picks the supported Chartboost size with the largest area that fits inside the requested
 * one; null means no size could be chosen.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.chartboost.sdk.ads.Banner;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import dagger.internal.Preconditions;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;
import com.yandex.mobile.ads.mediation.banner.size.ChartboostBannerSizeUtils;

public final class BannerSizeResolver {
    private final ChartboostBannerSizeUtils bannerSizeUtils;

    public BannerSizeResolver() {
        this(new ChartboostBannerSizeUtils());
    }

    public BannerSizeResolver(@NonNull ChartboostBannerSizeUtils bannerSizeUtils) {
        Preconditions.checkNotNull(bannerSizeUtils, "bannerSizeUtils");
        this.bannerSizeUtils = bannerSizeUtils;
    }

    public final Banner.BannerSize resolveBannerSize(@NonNull ChartboostRequestExtras mediationDataParser) {
        Preconditions.checkNotNull(mediationDataParser, "mediationDataParser");

        Integer serverWidth = mediationDataParser.getServerWidth();
        Integer serverHeight = mediationDataParser.getServerHeight();

        Integer localWidth = mediationDataParser.getWidth();
        Integer localHeight = mediationDataParser.getHeight();

        // Server values win only when both are present; if either is null the local pair is used,
        // and a partly null local pair also ends in null.
        if (serverWidth != null && serverHeight != null) {
            return findBestSize(serverWidth, serverHeight);
        }

        return findBestSize(localWidth, localHeight);
    }

    private Banner.BannerSize findBestSize(Integer width, Integer height) {
        Banner.BannerSize bestSize = null;
        if (width != null && height != null) {
            BannerDimensions requestedSize = new BannerDimensions(width, height);
            // Screen size is converted from pixels to dp and rounded, e.g. 1080 px at density
            // 2.625 gives 411 dp, so a requested width of 728 is rejected on that screen.
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            // The requested size has to fit on the screen (in dp)
            if (!requestedSize.fitsWithin(MathKt.roundToInt(displayMetrics.widthPixels / displayMetrics.density),
                    MathKt.roundToInt(displayMetrics.heightPixels / displayMetrics.density))) {
                return null;
            }
            // Only these three Chartboost sizes are candidates; their order decides ties below.
            Iterable supportedSizes = CollectionsKt.listOf(new Banner.BannerSize[]{
                    Banner.BannerSize.LEADERBOARD,
                    Banner.BannerSize.MEDIUM,
                    Banner.BannerSize.STANDARD
            });
            // Capacity is forced to at least 16, so the three entries never trigger a resize.
            int capacity = RangesKt.coerceAtLeast(
                    MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(supportedSizes, 10)), 16);
            // Keys compare by width and height, so two SDK sizes with equal dimensions would keep
            // only the later one; iteration follows insertion order.
            Map<BannerDimensions, Banner.BannerSize> sizesByDimensions = new LinkedHashMap<>(capacity);
            for (Object item : supportedSizes) {
                Banner.BannerSize size = (Banner.BannerSize) item;
                sizesByDimensions.put(new BannerDimensions(size.getWidth(), size.getHeight()), size);
            }
            Set<BannerDimensions> supported = sizesByDimensions.keySet();
            // Picks the largest supported size that fits into the requested one
            Iterator iterator = SequencesKt.filter(CollectionsKt.asSequence(supported),
                    new WidthHeightMatcher(requestedSize)).iterator();
            Object best;
            // Keeps the fitting size with the largest area, and the strict comparison keeps the
            // earlier one on ties. Suppose 320x50 and 300x250 both fit a 360x300 request: areas
            // 16000 and 75000 select the second.
            if (!iterator.hasNext()) {
                best = null;
            } else {
                best = iterator.next();
                if (iterator.hasNext()) {
                    int maxArea = ((BannerDimensions) best).getArea();
                    do {
                        Object candidate = iterator.next();
                        int area = ((BannerDimensions) candidate).getArea();
                        if (maxArea < area) {
                            best = candidate;
                            maxArea = area;
                        }
                    } while (iterator.hasNext());
                }
            }
            BannerDimensions bestDimensions = (BannerDimensions) best;
            // When no size fits, bestSize stays null and null is returned.
            if (bestDimensions != null) {
                bestSize = sizesByDimensions.get(bestDimensions);
            }
        }
        return bestSize;
    }
}
