/*
 * Keeps, for each instance id, a set of weakly held load callbacks and sends one load outcome to
 * every callback that is still reachable. A result is delivered once: after a success or a failure
 * the instance's entry is removed, so callbacks must register again before the next load. One
 * static lock guards all map access, and callbacks run only after that lock is released.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** Tracks SDK load callbacks and delivers them to all registered listeners for a placement. */
public final class LoadController {

    /**
     * The lock is static, so separate LoadController instances also serialize against each other.
     */
    private static final Object LOCK = new Object();

    private final HashMap<String, Set<WeakReference<AdLoadCallback>>> listenersByInstance = new HashMap<>();
    private final ErrorFactory errorMapper = new ErrorFactory();

    public final void registerListener(String instanceId, AdLoadCallback listener) {
        synchronized (LOCK) {
            Set<WeakReference<AdLoadCallback>> listeners = listenersByInstance.get(instanceId);
            if (listeners == null) {
                // Weak references let a callback object be garbage-collected while it is still
                // registered. Collected entries are skipped on notify and pruned on unregister.
                listeners = Collections.synchronizedSet(new HashSet<>());
                listenersByInstance.put(instanceId, listeners);
            }
            // WeakReference compares by identity, so registering the same callback twice adds two
            // entries and the callback is notified twice; unregister removes both entries.
            listeners.add(new WeakReference<>(listener));
        }
    }

    public final void unregisterListener(String instanceId, AdLoadCallback listener) {
        synchronized (LOCK) {
            Set<WeakReference<AdLoadCallback>> set = listenersByInstance.get(instanceId);
            if (set != null) {
                Iterator<WeakReference<AdLoadCallback>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    WeakReference<AdLoadCallback> ref = iterator.next();
                    AdLoadCallback cur = ref.get();
                    // Drops the given listener together with any collected references.
                    if (cur == null || cur.equals(listener)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public final void notifyLoadSucceeded(String instanceId) {
        ArrayList<AdLoadCallback> snapshot = new ArrayList<>();
        synchronized (LOCK) {
            Set<WeakReference<AdLoadCallback>> listeners = listenersByInstance.get(instanceId);
            if (listeners != null) {
                // Strong references are gathered under the lock, and the callbacks run after it is
                // released. The entry is removed first, so a callback that registers for the same
                // id again starts a fresh set. Example: with two callbacks for "p1", one already
                // collected, there is one onTokenLoaded call and no entry left for "p1".
                for (WeakReference<AdLoadCallback> weakListener : new ArrayList<>(listeners)) {
                    AdLoadCallback listener = weakListener.get();
                    if (listener != null) {
                        snapshot.add(listener);
                    }
                }
                listenersByInstance.remove(instanceId);
            }
        }
        for (AdLoadCallback listener : snapshot) {
            listener.onTokenLoaded(instanceId);
        }
    }

    public final void notifyLoadFailed(String instanceId, int errorCode, String errorMessage) {
        ArrayList<AdLoadCallback> snapshot = new ArrayList<>();
        synchronized (LOCK) {
            Set<WeakReference<AdLoadCallback>> listeners = listenersByInstance.get(instanceId);
            if (listeners != null) {
                for (WeakReference<AdLoadCallback> weakListener : new ArrayList<>(listeners)) {
                    AdLoadCallback listener = weakListener.get();
                    if (listener != null) {
                        snapshot.add(listener);
                    }
                }
                listenersByInstance.remove(instanceId);
            }
        }
        // The error is built once, and every callback receives the same object; it is built even
        // when no callback is waiting.
        MediatedAdRequestError loadError = errorMapper.createError(errorCode, errorMessage);
        for (AdLoadCallback listener : snapshot) {
            listener.onLoadFailed(instanceId, loadError);
        }
    }
}
