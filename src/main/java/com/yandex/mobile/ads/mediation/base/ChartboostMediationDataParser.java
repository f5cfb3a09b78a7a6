/*
 * Reads ad settings from two maps, a map of local objects and a map of server strings, and turns
 * them into typed values for the Chartboost adapter. parseChartboostIdentifiers takes the app id,
 * signature and location from separate server keys, or splits a composite id when either separate
 * value is missing or blank. The size readers and flag readers never throw: a value of the wrong
 * type, or one that cannot be parsed, comes back as null. Both maps are stored at construction and
 * only read afterwards.
 */
package com.yandex.mobile.ads.mediation.base;

import com.yandex.mobile.ads.mediation.chartboost.ChartboostIdentifiers;

import java.util.Map;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each public parser reads one key per call, so callers may call them in any order and more than
 * once.
 */
public final class ChartboostMediationDataParser {
    @Deprecated
    private static final String AD_HEIGHT = "height";
    @Deprecated
    private static final String AD_WIDTH = "width";
    @Deprecated
    private static final String AGE_RESTRICTED_USER = "age_restricted_user";
    @Deprecated
    private static final String APP_ID = "app_id";
    @Deprecated
    private static final String APP_SIGNATURE = "app_signature";
    private static final Companion Companion = new Companion();
    @Deprecated
    private static final String COMPOSITE_ID = "composite_id";
    @Deprecated
    private static final String DELIMITER = "/";
    @Deprecated
    private static final String LOCATION = "location";
    @Deprecated
    private static final String USER_CONSENT = "user_consent";
    /**
     * Holds objects of any type, which is why each reader checks or casts the type it wants.
     */
    private final Map<String, Object> localExtras;
    private final Map<String, String> serverExtras;

    private static final class Companion {
        private Companion() {
        }
    }

    public ChartboostMediationDataParser(Map<String, ? extends Object> localExtras, Map<String, String> serverExtras) {
        Intrinsics.checkNotNullParameter(localExtras, "localExtras");
        Intrinsics.checkNotNullParameter(serverExtras, "serverExtras");
        // This unchecked cast only widens the map's type parameter. Values keep their runtime
        // types, so each reader still checks or casts the type it needs.
        this.localExtras = (Map<String, Object>) localExtras;
        this.serverExtras = serverExtras;
    }

    public final ChartboostIdentifiers parseChartboostIdentifiers() {
        String appId = this.serverExtras.get(APP_ID);
        String appSignature = this.serverExtras.get(APP_SIGNATURE);
        String location = this.serverExtras.get(LOCATION);
        // Fall back to "APP_ID/APP_SIGNATURE[/LOCATION]" when the separate values are missing
        if (appId == null || StringsKt.isBlank(appId) || appSignature == null || StringsKt.isBlank(appSignature)) {
            String compositeId = this.serverExtras.get(COMPOSITE_ID);
            if (compositeId != null) {
                // Splitting uses no limit, and empty pieces are kept. For example, "a/b/c" gives
                // three parts and "a//" gives ["a", "", ""].
                String[] parts = (String[]) StringsKt.split(compositeId, new String[]{DELIMITER}, false, 0).toArray(new String[0]);
                // With fewer than two parts, appId and appSignature keep their server-key values.
                // With exactly two parts, location keeps its server-key value.
                if (parts.length >= 2) {
                    appId = parseCompositeParameter(parts[0]);
                    appSignature = parseCompositeParameter(parts[1]);
                }
                if (parts.length >= 3) {
                    location = parseCompositeParameter(parts[2]);
                }
            }
        }
        return createIdentifiers(appId, appSignature, location);
    }

    /**
     * Maps a blank piece to null. For "a//", the empty signature becomes null and
     * createIdentifiers returns null.
     */
    private final String parseCompositeParameter(String str) {
        if (str == null || StringsKt.isBlank(str)) {
            return null;
        }
        return str;
    }

    /**
     * Location is optional, but a null id or signature gives no identifiers at all.
     */
    private final ChartboostIdentifiers createIdentifiers(String appId, String appSignature, String location) {
        if (appId == null || appSignature == null) {
            return null;
        }
        return new ChartboostIdentifiers(appId, appSignature, location);
    }

    public final Integer parseLocalAdWidth() {
        try {
            // If the stored value is not an Integer, the ClassCastException is caught and the
            // method returns null.
            return (Integer) this.localExtras.get(AD_WIDTH);
        } catch (Exception unused) {
            return null;
        }
    }

    public final Integer parseLocalAdHeight() {
        try {
            return (Integer) this.localExtras.get(AD_HEIGHT);
        } catch (Exception unused) {
            return null;
        }
    }

    public final Integer parseServerAdWidth() {
        Integer num = null;
        try {
            String str = this.serverExtras.get(AD_WIDTH);
            if (str != null) {
                // For example, "320" gives 320, while "320px" throws NumberFormatException, which
                // is caught and turns into null.
                num = Integer.valueOf(Integer.parseInt(str));
            }
            return num;
        } catch (Exception unused) {
            return null;
        }
    }

    public final Integer parseServerAdHeight() {
        Integer num = null;
        try {
            String str = this.serverExtras.get(AD_HEIGHT);
            if (str != null) {
                num = Integer.valueOf(Integer.parseInt(str));
            }
            return num;
        } catch (Exception unused) {
            return null;
        }
    }

    public final Boolean parseUserConsent() {
        Object obj = this.localExtras.get(USER_CONSENT);
        // Only a real Boolean counts. The string "true" gives null, the same as an absent key.
        return obj instanceof Boolean ? (Boolean) obj : null;
    }

    public final Boolean parseAgeRestrictedUser() {
        Object obj = this.localExtras.get(AGE_RESTRICTED_USER);
        return obj instanceof Boolean ? (Boolean) obj : null;
    }
}
