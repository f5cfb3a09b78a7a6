/*
 * Only the most recently set listener is notified, since setting a new one replaces the old;
 * before any set, and after clearListener, every notify call does nothing.
 */
package com.yandex.mobile.ads.mediation.maticoo;

/** Holds the current event listener and forwards click, show and reward events to it. */
public final class EventController {

    private EventCallbacks listener;

    public final void setListener(EventCallbacks listener) {
        this.listener = listener;
    }

    public final void clearListener() {
        this.listener = null;
    }

    public final void notifyClicked() {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if clearListener runs in between.
        EventCallbacks listener = this.listener;
        if (listener != null) {
            listener.onClicked();
        }
    }

    public final void notifyShown() {
        EventCallbacks listener = this.listener;
        if (listener != null) {
            listener.onShown();
        }
    }

    public final void notifyRewarded() {
        EventCallbacks listener = this.listener;
        if (listener != null) {
            listener.onRewarded();
        }
    }
}
