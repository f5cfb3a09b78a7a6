/*
 * Keeps, for each instance id, a concurrent set of weak references to InstanceEventListener and
 * sends shown, clicked and dismissed events to those still reachable. Listeners can be
 * garbage-collected without being removed. Cleared references are skipped when notifying and stay
 * in the set until the id is dismissed. Dismissal removes the id's whole entry, so listeners must
 * be added again to hear about a later show.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialInitializer {

    /**
     * A concurrent map with key-set values lets adds, removals and notifications run on different
     * threads without locks; iteration sees a weakly consistent view.
     */
    private final ConcurrentHashMap<String, Set<WeakReference<InstanceEventListener>>> listenersByInstanceId = new ConcurrentHashMap<String, Set<WeakReference<InstanceEventListener>>>();

    public final void addListener(String instanceId, InstanceEventListener eventListener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");

        ConcurrentHashMap<String, Set<WeakReference<InstanceEventListener>>> concurrentHashMap = this.listenersByInstanceId;

        Set<WeakReference<InstanceEventListener>> set = concurrentHashMap.get(instanceId);
        if (set == null) {
            Set<WeakReference<InstanceEventListener>> newKeySet = ConcurrentHashMap.newKeySet();

            Intrinsics.checkNotNullExpressionValue(newKeySet, "newKeySet(...)");

            // putIfAbsent settles a race between two first adds for the same id: the loser takes
            // the winner's set instead of overwriting it.
            Set<WeakReference<InstanceEventListener>> putIfAbsent = concurrentHashMap.putIfAbsent(instanceId, newKeySet);

            if (putIfAbsent != null) {
                set = putIfAbsent;
            } else {
                set = newKeySet;
            }
        }

        // WeakReference compares by identity, so adding the same listener twice stores two entries
        // and that listener is notified twice.
        set.add(new WeakReference<>(eventListener));
    }

    public final void notifyClicked(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Set<WeakReference<InstanceEventListener>> set = this.listenersByInstanceId.get(instanceId);
        if (set != null) {
            Iterator<WeakReference<InstanceEventListener>> it = set.iterator();
            while (it.hasNext()) {
                InstanceEventListener eventListener = it.next().get();
                if (eventListener != null) {
                    eventListener.onClicked(instanceId);
                }
            }
        }
    }

    public final void notifyDismissed(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        // Removing before notifying means a listener added after this point lands in a new set and
        // does not get this dismissal.
        final Set<WeakReference<InstanceEventListener>> set = this.listenersByInstanceId.remove(instanceId);
        if (set != null) {
            for (WeakReference<InstanceEventListener> it : set) {
                InstanceEventListener eventListener = it.get();
                if (eventListener != null) {
                    eventListener.onDismissed(instanceId);
                }
            }
        }
    }

    /**
     * Deletes every entry whose referent equals the listener, duplicates included, then drops the
     * id when nothing is left. For example, with A and B under id x, removing A leaves B, and
     * removing B empties the set so x's entry goes.
     */
    public final void removeListener(String instanceId, InstanceEventListener eventListener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        Set<WeakReference<InstanceEventListener>> set = this.listenersByInstanceId.get(instanceId);
        if (set != null) {
            final Function1 matcher = new InterstitialListenerMatcher(eventListener);
            set.removeIf(item -> (Boolean) matcher.invoke(item));
        }
        Set<WeakReference<InstanceEventListener>> it = this.listenersByInstanceId.get(instanceId);
        if (it != null && it.isEmpty()) {
            this.listenersByInstanceId.remove(instanceId);
        }
    }

    public final void notifyShown(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Set<WeakReference<InstanceEventListener>> set = this.listenersByInstanceId.get(instanceId);
        if (set != null) {
            for (WeakReference<InstanceEventListener> ref : set) {
                InstanceEventListener eventListener = ref.get();
                if (eventListener != null) {
                    eventListener.onShown(instanceId);
                }
            }
        }
    }
}
