package com.yandex.mobile.ads.mediation.digitalturbine;

/**
 * Held by the error factory; errors are reported through the listener, not logged.
 */
public final class DigitalTurbineLogger {
}
