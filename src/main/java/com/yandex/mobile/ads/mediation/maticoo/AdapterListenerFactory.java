package com.yandex.mobile.ads.mediation.maticoo;

/**
 * Held by the native adapter, which builds its listener itself.
 */
public final class AdapterListenerFactory {
}
