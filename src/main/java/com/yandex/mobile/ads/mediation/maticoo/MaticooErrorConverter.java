package com.yandex.mobile.ads.mediation.maticoo;

/**
 * Held by the error factory, which builds its errors itself.
 */
public final class MaticooErrorConverter {
}
