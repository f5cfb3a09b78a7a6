package com.yandex.mobile.ads.mediation.base;

import java.util.Map;

/**
 * Reads the banner size of a request: server extras hold strings, local extras Integers. A missing
 * or unreadable value gives null.
 */
public final class AppNextMediationDataParser {
    private final Map<String, ?> localExtras;
    private final Map<String, String> serverExtras;

    public AppNextMediationDataParser(Map<String, ?> localExtras, Map<String, String> serverExtras) {
        this.localExtras = localExtras;
        this.serverExtras = serverExtras;
    }

    public Integer parseLocalAdWidth() {
        Object value = localExtras.get("width");
        return value instanceof Integer ? (Integer) value : null;
    }

    public Integer parseLocalAdHeight() {
        Object value = localExtras.get("height");
        return value instanceof Integer ? (Integer) value : null;
    }

    public Integer parseServerAdWidth() {
        return parseInt(serverExtras.get("width"));
    }

    public Integer parseServerAdHeight() {
        return parseInt(serverExtras.get("height"));
    }

    private static Integer parseInt(String value) {
        try {
            return value != null ? Integer.valueOf(value) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
