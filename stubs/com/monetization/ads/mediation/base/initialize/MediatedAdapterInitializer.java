// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): an adapter that
// initializes its network ahead of a load (a Kotlin suspend function, as the adapters implement it).
package com.monetization.ads.mediation.base.initialize;

import android.content.Context;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface MediatedAdapterInitializer {
    Object initialize(Context context, Map<String, String> serverExtras,
                      Continuation<? super MediatedAdapterInitializationResult> continuation);
}
