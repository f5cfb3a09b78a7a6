/*
 * Each parse method reads a single key and returns null when the value is missing or unusable,
 * leaving the fallback to callers.
 */
package com.yandex.mobile.ads.mediation.ironsource;

import java.util.Map;

/**
 * Reads the IronSource settings of a request: the app key and instance id from the server extras,
 * the consent flags (real Booleans only) from the local extras.
 */
public final class IronSourceMediationDataParser {
    private final Map<String, ?> localExtras;
    private final Map<String, String> serverExtras;

    public IronSourceMediationDataParser(Map<String, ?> localExtras, Map<String, String> serverExtras) {
        this.localExtras = localExtras;
        this.serverExtras = serverExtras;
    }

    /** Null unless both the app key and the instance id are non-blank. */
    public IronSourceIdentifiers parseIdentifiers() {
        // Reads raw strings; blank values are rejected below, but valid values are kept untrimmed.
        String appKey = serverExtras.get("app_key");
        String instanceId = serverExtras.get("instance_id");
        // Whitespace alone counts as missing: app_key "  " returns null even with a valid
        // instance_id.
        if (appKey == null || appKey.trim().isEmpty() || instanceId == null || instanceId.trim().isEmpty()) {
            return null;
        }
        return new IronSourceIdentifiers(appKey, instanceId);
    }

    public Boolean parseUserConsent() {
        Object value = localExtras.get("user_consent");
        // A string such as "true" is not a Boolean and yields null.
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public Boolean parseAgeRestrictedUser() {
        Object value = localExtras.get("age_restricted_user");
        return value instanceof Boolean ? (Boolean) value : null;
    }
}
