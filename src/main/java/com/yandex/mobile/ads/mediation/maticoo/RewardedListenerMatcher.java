/*
 * Removal predicate that MaticooRewardedEventRegistry.removeListener applies to each weak
 * reference stored for an instance id.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Matches weak references that point to the given listener.
final class RewardedListenerMatcher extends Lambda implements Function1 {
    final RewardedShowListener listener;

    RewardedListenerMatcher(RewardedShowListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        Reference reference = (WeakReference) obj;
        Intrinsics.checkNotNullParameter(reference, "it");
        // Equality goes through areEqual, so a reference whose listener was collected yields null
        // and is kept by removeIf.
        return Intrinsics.areEqual(reference.get(), listener);
    }
}
