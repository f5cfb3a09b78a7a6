package com.yandex.mobile.ads.mediation.maticoo;

/**
 * Held by the native ad loader, which builds its AdLoader itself.
 */
public final class AdLoaderFactory {
}
