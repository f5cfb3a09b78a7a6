/*
 * Acts as the single listener an ad holder reports to and splits its callbacks between two
 * controllers. Load results keyed by instance id go to the LoadController, while click, show and
 * reward events go to whichever EventCallbacks the EventController currently holds. The
 * registration methods only delegate, so all listener state lives in the controllers.
 */
package com.yandex.mobile.ads.mediation.maticoo;

/** Routes SDK events to the load listeners and to the event listener. */
public final class AdEventRouter implements BannerProvider.BannerHolder.AdEventListener {

    private final LoadController loadController;
    private final EventController eventController;

    public AdEventRouter(LoadController loadController, EventController eventController) {
        this.loadController = loadController;
        this.eventController = eventController;
    }

    /**
     * A listener registered here receives only the next load result for this instance id, because
     * the LoadController drops the whole entry after notifying.
     */
    public final void registerLoadListener(String instanceId, AdLoadCallback listener) {
        loadController.registerListener(instanceId, listener);
    }

    public final void unregisterLoadListener(String instanceId, AdLoadCallback listener) {
        loadController.unregisterListener(instanceId, listener);
    }

    public final void setEventListener(EventCallbacks eventListener) {
        eventController.setListener(eventListener);
    }

    public final void resetEventListener() {
        eventController.clearListener();
    }

    @Override
    public final void onClicked() {
        eventController.notifyClicked();
    }

    @Override
    public final void onShown() {
        eventController.notifyShown();
    }

    @Override
    public final void onRewarded() {
        eventController.notifyRewarded();
    }

    @Override
    public final void onLoadFailed(String instanceId, int errorCode, String errorMessage) {
        loadController.notifyLoadFailed(instanceId, errorCode, errorMessage);
    }

    @Override
    public final void onLoadSucceeded(String instanceId) {
        loadController.notifyLoadSucceeded(instanceId);
    }
}
