package com.yandex.mobile.ads.mediation.maticoo;

/**
 * Given to the native listener, which builds the renderer itself.
 */
public final class NativeAdRendererFactory {
}
