// Stand-in for the Maticoo (zMaticoo) SDK (not served; ad networks are not rebuilt): only the members
// that the mediation adapters call. Loads answer from the request itself, never from the network.
package com.maticoo.sdk.ad;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The loaded fullscreen ads of one format, by placement id: a non-empty placement loads. */
public final class FullscreenAds<L> {
    private final Map<String, L> listeners = new ConcurrentHashMap<>();
    private final Set<String> ready = ConcurrentHashMap.newKeySet();

    public void setListener(String placementId, L listener) {
        listeners.put(placementId, listener);
    }

    public L listener(String placementId) {
        return listeners.get(placementId);
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /** Returns whether the placement has an ad. */
    public boolean load(String placementId) {
        if (placementId.isEmpty()) {
            return false;
        }
        ready.add(placementId);
        return true;
    }

    /** Takes the loaded ad of the placement for showing; false when there is none. */
    public boolean take(String placementId) {
        return ready.remove(placementId);
    }
}
