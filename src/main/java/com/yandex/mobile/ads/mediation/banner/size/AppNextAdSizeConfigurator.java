/*
 * Chooses a `BannerSize` constant for a banner from the widths and heights that a mediation data
 * parser reads. `calculateAdSize` takes the server pair when both of its values are present, and
 * the local pair otherwise, and passes it to `configureAdSize`. That method checks the request
 * against the screen through `AppNextBannerSizeUtils`. It wraps each supported constant as an
 * `AppNextBannerSize` key, asks the utils for the largest key that fits inside the request, and
 * maps that key back to its constant. A missing value, a request larger than the screen, or no
 * fitting size all yield null.
 */
package com.yandex.mobile.ads.mediation.banner.size;

import com.appnext.banners.BannerSize;
import com.yandex.mobile.ads.mediation.base.ChartboostMediationDataParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class AppNextAdSizeConfigurator {
    /**
     * Supplies both the screen check and the largest-fit search; it can be injected through the
     * one-argument constructor, while the no-argument constructor builds its own.
     */
    private final AppNextBannerSizeUtils bannerSizeUtils;

    public AppNextAdSizeConfigurator() {
        // Mask 1 makes the default-argument constructor replace this null with a new
        // `AppNextBannerSizeUtils`.
        this(null, 1, null);
    }

    private final BannerSize configureAdSize(Integer width, Integer height) {
        BannerSize bannerSizeResult;
        if (width != null && height != null) {
            AppNextBannerSize requestedSize = new AppNextBannerSize(width.intValue(), height.intValue());
            // A request larger than the screen returns null here, without trying any smaller or
            // local size.
            if (this.bannerSizeUtils.isBannerFitInScreenBounds(requestedSize)) {
                List<BannerSize> supportedSizes = CollectionsKt.listOf(BannerSize.BANNER, BannerSize.MEDIUM_RECTANGLE, BannerSize.LARGE_BANNER);
                // `LinkedHashMap` keeps the list order in the key set, and that order decides ties
                // in the search; two constants with equal dimensions would share one key, mapped
                // to the later constant.
                Map sizeMap = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(supportedSizes, 10)), 16));
                for (Object obj : supportedSizes) {
                    BannerSize bannerSize = (BannerSize) obj;
                    sizeMap.put(new AppNextBannerSize(bannerSize.getWidth(), bannerSize.getHeight()), obj);
                }
                // Example with made-up sizes: for a 320x100 request and keys 320x50 and 300x250,
                // only 320x50 fits, so its constant is returned.
                AppNextBannerSize largestSize = this.bannerSizeUtils.findLargestSupportedSize(requestedSize, sizeMap.keySet());
                if (largestSize != null) {
                    bannerSizeResult = (BannerSize) sizeMap.get(largestSize);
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

    public final BannerSize calculateAdSize(ChartboostMediationDataParser appNextMediationDataParser) {
        Intrinsics.checkNotNullParameter(appNextMediationDataParser, "mediationDataParser");
        Integer serverAdWidth = appNextMediationDataParser.parseServerAdWidth();
        Integer serverAdHeight = appNextMediationDataParser.parseServerAdHeight();
        Integer localAdWidth = appNextMediationDataParser.parseLocalAdWidth();
        Integer localAdHeight = appNextMediationDataParser.parseLocalAdHeight();
        // A chosen server pair that fits nothing returns null; the local pair is not tried then.
        return shouldUseServerAdSize(serverAdWidth, serverAdHeight) ? configureAdSize(serverAdWidth, serverAdHeight) : configureAdSize(localAdWidth, localAdHeight);
    }

    public AppNextAdSizeConfigurator(AppNextBannerSizeUtils appNextBannerSizeUtils) {
        Intrinsics.checkNotNullParameter(appNextBannerSizeUtils, "bannerSizeUtils");
        this.bannerSizeUtils = appNextBannerSizeUtils;
    }

    // Default-argument constructor: bit 0 of mask selects a new AppNextBannerSizeUtils.
    public AppNextAdSizeConfigurator(AppNextBannerSizeUtils appNextBannerSizeUtils, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? new AppNextBannerSizeUtils() : appNextBannerSizeUtils);
    }
}
