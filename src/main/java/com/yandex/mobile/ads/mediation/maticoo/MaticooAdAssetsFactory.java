package com.yandex.mobile.ads.mediation.maticoo;

/**
 * Given to the native listener, which builds the assets itself.
 */
public final class MaticooAdAssetsFactory {
}
