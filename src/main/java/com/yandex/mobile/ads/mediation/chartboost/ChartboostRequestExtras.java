/*
 * Reads typed values out of a mediation request's local and server extras maps. Local extras are
 * read by key with a type check or a cast, while server extras are strings parsed on demand.
 * getChartboostIdentifiers combines the server keys into app id, signature and location. The size,
 * version and flag getters return null for missing or wrong-typed values instead of throwing, and
 * nothing is cached, so each call reads the maps again.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import dagger.internal.Preconditions;
import kotlin.text.StringsKt;

public final class ChartboostRequestExtras {
    @NonNull
    private final Map<String, Object> localExtras;
    @NonNull
    private final Map<String, String> serverExtras;

    public ChartboostRequestExtras(@NonNull final Map<String, ?> localExtras,
                                   @NonNull final Map<String, String> serverExtras) {
        Preconditions.checkNotNull(localExtras, "localExtras");
        Preconditions.checkNotNull(serverExtras, "serverExtras");
        // The unchecked cast lets the getters read values as Object; each getter checks or catches
        // the type itself.
        this.localExtras = (Map<String, Object>) localExtras;
        this.serverExtras = serverExtras;
    }

    @Nullable
    public final Integer getHeight() {
        Integer result = null;
        try {
            // A non-Integer value, such as the String "50", makes the cast throw
            // ClassCastException, which is swallowed so the result stays null.
            result = (Integer) localExtras.get("height");
        } catch (Exception ignored) {
        }
        return result;
    }

    @Nullable
    public final Integer getWidth() {
        Integer result = null;
        try {
            result = (Integer) localExtras.get("width");
        } catch (Exception ignored) {
        }
        return result;
    }

    @Nullable
    public final String getSdkVersion() {
        final Object result = localExtras.get("sdk_version");
        return (result instanceof String) ? (String) result : null;
    }

    @Nullable
    public final Integer getServerHeight() {
        Integer result = null;
        try {
            final String resultRaw = serverExtras.get("height");
            if (resultRaw != null) {
                // For example, "320" parses to 320, while "320px" throws NumberFormatException and
                // yields null.
                result = Integer.parseInt(resultRaw);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    @Nullable
    public final Integer getServerWidth() {
        Integer result = null;
        try {
            final String resultRaw = serverExtras.get("width");
            if (resultRaw != null) {
                result = Integer.parseInt(resultRaw);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    @Nullable
    public final Boolean getUserConsent() {
        final Object result = localExtras.get("user_consent");
        return (result instanceof Boolean) ? (Boolean) result : null;
    }

    @Nullable
    public final Boolean getAgeRestrictedUser() {
        final Object result = localExtras.get("age_restricted_user");
        return (result instanceof Boolean) ? (Boolean) result : null;
    }

    @Nullable
    public final ChartboostIdentifiers getChartboostIdentifiers() {
        String appId = serverExtras.get("app_id");
        String appSignature = serverExtras.get("app_signature");
        String location = serverExtras.get("location");
        // The separate app_id and app_signature keys are used only when both are non-null and
        // non-blank; otherwise composite_id is tried.
        if (appId == null || StringsKt.isBlank(appId) || appSignature == null || StringsKt.isBlank(appSignature)) {
            // Falls back to "appId/appSignature[/location]" packed into composite_id
            final String compositeId = serverExtras.get("composite_id");
            if (compositeId != null) {
                String[] compositeIdComponents = StringsKt.split(compositeId, new String[]{ "/" }, false, 0)
                        .toArray(new String[0]);
                // With at least two parts, both app id and signature are replaced, even if one
                // server value was valid; a blank part becomes null, which makes the result null.
                if (compositeIdComponents.length >= 2) {
                    appId = (!StringsKt.isBlank(compositeIdComponents[0])) ? compositeIdComponents[0] : null;
                    appSignature = (!StringsKt.isBlank(compositeIdComponents[1])) ? compositeIdComponents[1] : null;
                }
                // For example, "a/b/c" gives app id a, signature b and location c, while "a/b"
                // keeps the value of the location key.
                if (compositeIdComponents.length >= 3) {
                    location = (!StringsKt.isBlank(compositeIdComponents[2])) ? compositeIdComponents[2] : null;
                }
            }
        }
        // Only null values fail here: a blank app_id with no composite_id still yields identifiers
        // that carry the blank id.
        return (appId != null && appSignature != null) ? new ChartboostIdentifiers(appId,
                appSignature, location) : null;
    }

}
