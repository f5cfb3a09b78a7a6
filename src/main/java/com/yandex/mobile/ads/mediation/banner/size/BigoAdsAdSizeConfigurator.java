/*
 * Chooses an `AdSize` constant for a banner from the sizes that a mediation data parser reads. The
 * parser overload of `calculateAdSize` uses the server width and height when both are present, and
 * the local pair otherwise. It feeds that pair to the `Integer` overload, which checks the request
 * against the screen through `BigoAdsBannerSizeUtils`. That overload wraps four supported
 * constants as `BigoAdsBannerSize` keys and maps the largest key fitting inside the request back
 * to its constant. Missing values, a request larger than the screen, or no fit all give null.
 */
package com.yandex.mobile.ads.mediation.banner.size;

import com.yandex.mobile.ads.mediation.base.ChartboostMediationDataParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sg.bigo.ads.api.AdSize;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class BigoAdsAdSizeConfigurator {
    /**
     * Does the screen check and the largest-fit search; it is injectable through the one-argument
     * constructor.
     */
    private final BigoAdsBannerSizeUtils bannerSizeUtils;

    public BigoAdsAdSizeConfigurator() {
        // Mask 1 makes the default-argument constructor create a new `BigoAdsBannerSizeUtils` in
        // place of this null.
        this(null, 1, null);
    }

    private final boolean shouldUseServerAdSize(Integer width, Integer height) {
        // Both server values must be non-null; a partial server pair falls back to the local pair.
        return (width == null || height == null) ? false : true;
    }

    public final AdSize calculateAdSize(ChartboostMediationDataParser bigoAdsMediationDataParser) {
        Intrinsics.checkNotNullParameter(bigoAdsMediationDataParser, "dataParser");
        Integer serverAdWidth = bigoAdsMediationDataParser.parseServerAdWidth();
        Integer serverAdHeight = bigoAdsMediationDataParser.parseServerAdHeight();
        Integer localAdWidth = bigoAdsMediationDataParser.parseLocalAdWidth();
        Integer localAdHeight = bigoAdsMediationDataParser.parseLocalAdHeight();
        // If the server pair is chosen but yields null, the local pair is not tried.
        return shouldUseServerAdSize(serverAdWidth, serverAdHeight) ? calculateAdSize(serverAdWidth, serverAdHeight) : calculateAdSize(localAdWidth, localAdHeight);
    }

    public BigoAdsAdSizeConfigurator(BigoAdsBannerSizeUtils bigoAdsBannerSizeUtils) {
        Intrinsics.checkNotNullParameter(bigoAdsBannerSizeUtils, "bannerSizeUtils");
        this.bannerSizeUtils = bigoAdsBannerSizeUtils;
    }

    // Default-argument constructor: bit 0 of mask selects a new BigoAdsBannerSizeUtils.
    public BigoAdsAdSizeConfigurator(BigoAdsBannerSizeUtils bigoAdsBannerSizeUtils, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? new BigoAdsBannerSizeUtils() : bigoAdsBannerSizeUtils);
    }

    /**
     * Public, so a caller can pass a width and height directly without going through a parser.
     */
    public final AdSize calculateAdSize(Integer width, Integer height) {
        AdSize adSize;
        if (width != null && height != null) {
            BigoAdsBannerSize requestedSize = new BigoAdsBannerSize(width.intValue(), height.intValue());
            // A request larger than the screen returns null with no further search.
            if (this.bannerSizeUtils.isBannerFitInScreenBounds(requestedSize)) {
                List<AdSize> supportedSizes = CollectionsKt.listOf(AdSize.BANNER, AdSize.LARGE_BANNER, AdSize.MEDIUM_RECTANGLE, AdSize.LARGE_RECTANGLE);
                // Insertion order is preserved in the key set and decides ties between equal
                // areas; constants with identical dimensions would collapse to one key mapped to
                // the later constant.
                Map sizeMap = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(supportedSizes, 10)), 16));
                for (Object obj : supportedSizes) {
                    AdSize supportedSize = (AdSize) obj;
                    sizeMap.put(new BigoAdsBannerSize(supportedSize.getWidth(), supportedSize.getHeight()), obj);
                }
                // Example with made-up sizes: for a 300x250 request and keys 320x50 and 300x250,
                // both fit, and 300x250 has the larger area, 75000 against 16000.
                BigoAdsBannerSize largestSize = this.bannerSizeUtils.findLargestSupportedSize(requestedSize, sizeMap.keySet());
                if (largestSize != null) {
                    adSize = (AdSize) sizeMap.get(largestSize);
                    return adSize;
                }
            }
        }
        adSize = null;
        return adSize;
    }
}
