package com.yandex.mobile.ads.mediation.maticoo;

/**
 * Held by the native ad binder, which builds its media view itself.
 */
public final class MediaViewFactory {
}
