/*
 * Registry for rewarded show events. For each instance id, a concurrent set of weak references to
 * RewardedShowListener receives shown, clicked, rewarded and dismissed notifications. Collected
 * listeners are skipped when notifying rather than purged, and their references stay until the id
 * is dismissed. Dismissal is the only event that removes the id's entry, so a rewarded
 * notification arriving after dismissal reaches nobody.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MaticooRewardedEventRegistry {

    /**
     * Values are ConcurrentHashMap key sets, so listeners may be added or removed while another
     * thread iterates, without ConcurrentModificationException.
     */
    private final ConcurrentHashMap<String, Set<WeakReference<RewardedShowListener>>> listenersByInstanceId = new ConcurrentHashMap<String, Set<WeakReference<RewardedShowListener>>>();

    public final void addListener(String instanceId, RewardedShowListener eventListener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        ConcurrentHashMap<String, Set<WeakReference<RewardedShowListener>>> concurrentHashMap = this.listenersByInstanceId;
        Set<WeakReference<RewardedShowListener>> set = concurrentHashMap.get(instanceId);
        if (set == null) {
            Set<WeakReference<RewardedShowListener>> newKeySet = ConcurrentHashMap.newKeySet();
            Intrinsics.checkNotNullExpressionValue(newKeySet, "newKeySet(...)");
            // Two concurrent first adds for one id both end up using whichever set putIfAbsent
            // stored.
            Set<WeakReference<RewardedShowListener>> putIfAbsent = concurrentHashMap.putIfAbsent(instanceId, newKeySet);
            set = putIfAbsent == null ? newKeySet : putIfAbsent;
        }
        // Each call wraps the listener in a new WeakReference, which has identity equality, so
        // repeated adds of one listener give repeated notifications.
        set.add(new WeakReference<>(eventListener));
    }

    public final void removeListener(String instanceId, RewardedShowListener eventListener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        Set<WeakReference<RewardedShowListener>> set = this.listenersByInstanceId.get(instanceId);
        if (set != null) {
            final Function1 matcher = new RewardedListenerMatcher(eventListener);
            // Drops all references whose referent equals the listener; collected references never
            // match and stay.
            set.removeIf(cur -> (Boolean) matcher.invoke(cur));
        }
        // Looked up again after removal so that an id left with an empty set is removed from the
        // map; for example, removing the sole listener of id y deletes y.
        Set<WeakReference<RewardedShowListener>> it = this.listenersByInstanceId.get(instanceId);
        if (it != null && it.isEmpty()) {
            this.listenersByInstanceId.remove(instanceId);
        }
    }

    public final void notifyClicked(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Set<WeakReference<RewardedShowListener>> set = this.listenersByInstanceId.get(instanceId);
        if (set != null) {
            for (WeakReference<RewardedShowListener> weakReference : set) {
                RewardedShowListener rewardedShowListener = weakReference.get();
                if (rewardedShowListener != null) {
                    rewardedShowListener.onClicked(instanceId);
                }
            }
        }
    }

    public final void notifyDismissed(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        // Taken out of the map before the loop, so a repeated dismissal for the same id finds no
        // set and notifies no one.
        Set<WeakReference<RewardedShowListener>> set = this.listenersByInstanceId.remove(instanceId);
        if (set != null) {
            for (WeakReference<RewardedShowListener> weakReference : set) {
                RewardedShowListener rewardedShowListener = weakReference.get();
                if (rewardedShowListener != null) {
                    rewardedShowListener.onDismissed(instanceId);
                }
            }
        }
    }

    /**
     * Like shown and clicked, this leaves the set in place.
     */
    public final void notifyRewarded(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Set<WeakReference<RewardedShowListener>> set = this.listenersByInstanceId.get(instanceId);
        if (set != null) {
            for (WeakReference<RewardedShowListener> weakReference : set) {
                RewardedShowListener rewardedShowListener = weakReference.get();
                if (rewardedShowListener != null) {
                    rewardedShowListener.onRewarded(instanceId);
                }
            }
        }
    }

    public final void notifyShown(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Set<WeakReference<RewardedShowListener>> set = this.listenersByInstanceId.get(instanceId);
        if (set != null) {
            for (WeakReference<RewardedShowListener> weakReference : set) {
                RewardedShowListener rewardedShowListener = weakReference.get();
                if (rewardedShowListener != null) {
                    rewardedShowListener.onShown(instanceId);
                }
            }
        }
    }
}
