/*
 * A no-argument Kotlin function object whose invoke builds a new ConsentUpdaterImpl; its INSTANCE
 * feeds the lazy consent updater in DigitalTurbineProviders.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConsentUpdaterFactory extends Lambda implements Function0 {
    public static final ConsentUpdaterFactory INSTANCE = new ConsentUpdaterFactory();

    ConsentUpdaterFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ConsentUpdaterImpl();
    }
}
