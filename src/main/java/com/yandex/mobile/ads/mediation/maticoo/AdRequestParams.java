/*
 * Reads the mediation parameters for one ad request. Server extras give the bid id (inside a JSON
 * string), the app key and placement id, and the sound flag. Local extras give the user's consent
 * flag. Each getter parses its value when called, and the nullable getters return null instead of
 * throwing when a value is missing or malformed.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AdRequestParams {
    private final Map<String, Object> localExtras;
    private final Map<String, String> serverExtras;

    public AdRequestParams(Map<String, ? extends Object> localExtras, Map<String, String> serverExtras) {
        Intrinsics.checkNotNullParameter(localExtras, "localExtras");
        Intrinsics.checkNotNullParameter(serverExtras, "serverExtras");

        this.localExtras = (Map<String, Object>) localExtras;
        this.serverExtras = serverExtras;
    }

    /**
     * Returns the "bid_id" field of the JSON held in "bidding_data". It returns null when the
     * extra is absent, is not valid JSON, lacks the field, or holds an empty string; any parsing
     * exception is swallowed.
     */
    public final String getBidId() {
        try {
            String biddingData = this.serverExtras.get("bidding_data");

            if (biddingData != null) {
                JSONObject json = new JSONObject(biddingData);

                String bidId = json.getString("bid_id");
                // The literal text "null" is rejected along with an empty string.
                if (bidId != null && bidId.length() != 0 && !Intrinsics.areEqual("null", bidId)) {
                    return bidId;
                }
            }
        } catch (Exception e) { }

        return null;
    }

    /**
     * Prefers the separate "app_key" and "placement_id" extras when both are non-empty. Otherwise
     * it uses the composite value, and it returns null when neither source yields two ids.
     */
    public final MaticooIdentifiers getAppIds() {
        String appKey = this.serverExtras.get("app_key");
        String placementId = this.serverExtras.get("placement_id");

        if (appKey != null && appKey.length() != 0 &&
                placementId != null && placementId.length() != 0) {
            return new MaticooIdentifiers(appKey, placementId);
        }

        // Fallback: "appKey/placementId" packed into a single value
        String compositeId = this.serverExtras.get("composite_id");
        if (compositeId != null) {
            // For example, "key1/place1" splits into ["key1", "place1"]. A value with no slash
            // gives a single element and falls through to null, and any segments after the second
            // are ignored.
            String[] ids = (String[]) StringsKt.split(compositeId, new String[]{"/"}, false, 0).toArray(new String[0]);

            if (ids.length > 1) {
                appKey = ids[0];
                placementId = ids[1];
                return new MaticooIdentifiers(appKey, placementId);
            }
        }

        return null;
    }

    public final boolean isStartMuted() {
        // The ad starts muted unless the flag enables its sound; a missing value parses as false, so
        // this returns true.
        return !Boolean.parseBoolean(this.serverExtras.get("ad_sound_enabled"));
    }

    /**
     * Returns the "user_consent" local extra only when it is a Boolean; a missing entry or any
     * other type gives null.
     */
    public final Boolean getUserConsent() {
        Object consent = this.localExtras.get("user_consent");
        return consent instanceof Boolean ? (Boolean) consent : null;
    }
}
