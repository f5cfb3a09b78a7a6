package com.yandex.mobile.ads.mediation.maticoo;

/**
 * Given to the native listener, which builds the mediated ad itself.
 */
public final class MediatedNativeAdFactory {
}
