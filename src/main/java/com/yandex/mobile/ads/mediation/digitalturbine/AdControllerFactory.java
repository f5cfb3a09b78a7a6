/*
 * Declares a single factory method that hands callers a fullscreen ad object.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

public interface AdControllerFactory {
    FullscreenAdImpl create();
}
