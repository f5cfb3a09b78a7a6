/*
 * Chooses a `Banner.BannerSize` constant for a banner from the widths and heights that a mediation
 * data parser reads. `calculateAdSize` picks the server pair when both of its values are present,
 * and the local pair otherwise, and passes it to `configureAdSize`. That method checks the request
 * against the screen through `ChartboostBannerSizeUtils`. It wraps three supported constants as
 * `ChartboostBannerSize` keys, asks the utils for the largest key lying inside the request, and
 * returns the matching constant. Missing values, a request larger than the screen, or no fitting
 * size all give null.
 */
package com.yandex.mobile.ads.mediation.banner.size;

import com.chartboost.sdk.ads.Banner;
import com.yandex.mobile.ads.mediation.base.ChartboostMediationDataParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class ChartboostAdSizeConfigurator {
    /**
     * Performs both the screen check and the largest-fit search; it can be injected through the
     * one-argument constructor, while the no-argument constructor builds its own.
     */
    private final ChartboostBannerSizeUtils bannerSizeUtils;

    public ChartboostAdSizeConfigurator() {
        // Mask 1 makes the default-argument constructor put a new `ChartboostBannerSizeUtils` in
        // place of this null.
        this(null, 1, null);
    }

    private final Banner.BannerSize configureAdSize(Integer width, Integer height) {
        Banner.BannerSize bannerSizeResult;
        if (width != null && height != null) {
            ChartboostBannerSize requestedSize = new ChartboostBannerSize(width.intValue(), height.intValue());
            // A request larger than the screen returns null here, without trying any smaller or
            // local size.
            if (this.bannerSizeUtils.isBannerFitInScreenBounds(requestedSize)) {
                List<Banner.BannerSize> supportedSizes = CollectionsKt.listOf(Banner.BannerSize.LEADERBOARD, Banner.BannerSize.MEDIUM, Banner.BannerSize.STANDARD);
                // `LinkedHashMap` keeps the list order in the key set, and that order decides ties
                // in the search; two constants with equal dimensions would share one key, mapped
                // to the later constant.
                Map sizeMap = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(supportedSizes, 10)), 16));
                for (Object obj : supportedSizes) {
                    Banner.BannerSize bannerSize = (Banner.BannerSize) obj;
                    sizeMap.put(new ChartboostBannerSize(bannerSize.getWidth(), bannerSize.getHeight()), obj);
                }
                // Example with made-up sizes: for a 728x300 request and keys 728x90, 300x250 and
                // 320x50, all three fit, and 728x90 wins with area 65520.
                ChartboostBannerSize largestSize = this.bannerSizeUtils.findLargestSupportedSize(requestedSize, sizeMap.keySet());
                if (largestSize != null) {
                    bannerSizeResult = (Banner.BannerSize) sizeMap.get(largestSize);
                    return bannerSizeResult;
                }
            }
        }
        bannerSizeResult = null;
        return bannerSizeResult;
    }

    private final boolean shouldUseServerAdSize(Integer width, Integer height) {
        // True only when both server values are present, so a server width without a height falls
        // back to the local pair.
        return (width == null || height == null) ? false : true;
    }

    public final Banner.BannerSize calculateAdSize(ChartboostMediationDataParser chartboostMediationDataParser) {
        Intrinsics.checkNotNullParameter(chartboostMediationDataParser, "mediationDataParser");
        Integer serverAdWidth = chartboostMediationDataParser.parseServerAdWidth();
        Integer serverAdHeight = chartboostMediationDataParser.parseServerAdHeight();
        Integer localAdWidth = chartboostMediationDataParser.parseLocalAdWidth();
        Integer localAdHeight = chartboostMediationDataParser.parseLocalAdHeight();
        // A chosen server pair that fits nothing returns null; the local pair is not tried then.
        return shouldUseServerAdSize(serverAdWidth, serverAdHeight) ? configureAdSize(serverAdWidth, serverAdHeight) : configureAdSize(localAdWidth, localAdHeight);
    }

    public ChartboostAdSizeConfigurator(ChartboostBannerSizeUtils chartboostBannerSizeUtils) {
        Intrinsics.checkNotNullParameter(chartboostBannerSizeUtils, "bannerSizeUtils");
        this.bannerSizeUtils = chartboostBannerSizeUtils;
    }

    // Default-argument constructor: bit 0 of mask selects a new ChartboostBannerSizeUtils.
    public ChartboostAdSizeConfigurator(ChartboostBannerSizeUtils chartboostBannerSizeUtils, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? new ChartboostBannerSizeUtils() : chartboostBannerSizeUtils);
    }
}
