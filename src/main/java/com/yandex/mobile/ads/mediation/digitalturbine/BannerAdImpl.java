/*
 * Loads and tears down a banner through the Inneractive SDK. Each load replaces the previous ad
 * spot, reuses or creates the view unit controller, builds a fresh FrameLayout container and fires
 * the request. The spot, unit controller and container are mutable state shared by loadAd and
 * destroy. Destroy clears all three, so a later load starts from scratch.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdImpl implements BannerAd2 {

    private InneractiveAdSpot adSpot;
    private InneractiveAdViewUnitController unitController;
    private FrameLayout container;
    private final ContainerSizer layoutHelper;

    /**
     * The unit controller may be null; loadAd then creates one on demand.
     */
    public BannerAdImpl(InneractiveAdViewUnitController unitController, ContainerSizer layoutHelper) {
        Intrinsics.checkNotNullParameter(layoutHelper, "layoutHelper");
        this.unitController = unitController;
        this.layoutHelper = layoutHelper;
    }

    public FrameLayout getContainer() {
        return this.container;
    }

    @Override
    public void destroy() {
        InneractiveAdSpot spot = this.adSpot;
        if (spot != null) {
            spot.destroy();
        }

        InneractiveAdViewUnitController unitController = this.unitController;
        if (unitController != null) {
            // Detaches the current container from the controller before the references are
            // dropped; after this, loadAd builds a new controller.
            unitController.unbindView(this.container);
        }

        this.adSpot = null;
        this.unitController = null;
        this.container = null;
    }

    /**
     * Static accessor that exposes a banner's sizer to code holding the instance.
     */
    public static ContainerSizer getLayoutHelper(BannerAdImpl banner) {
        return banner.layoutHelper;
    }

    public void loadAd(Context context, String slotId, BannerAd2.BannerAdListener2 listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Any spot from an earlier load is destroyed first, so each banner keeps only one spot.
        InneractiveAdSpot spot = this.adSpot;
        if (spot != null) {
            spot.destroy();
        }

        this.adSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController unitController = this.unitController;
        if (unitController == null) {
            unitController = new InneractiveAdViewUnitController();
            this.unitController = unitController;
        }

        unitController.setEventsListener(new BannerEventsListener(listener));
        spot = this.adSpot;
        if (spot != null) {
            spot.addUnitController(unitController);
        }

        FrameLayout layout = new FrameLayout(context);
        // Width is MATCH_PARENT (-1) and height is WRAP_CONTENT (-2) until a sizer sets explicit
        // dimensions.
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        FrameLayout container = this.container = layout;
        spot = this.adSpot;
        if (spot != null) {
            // The request listener gets the controller, the new container, this banner and the
            // caller's listener, and it is registered before requestAd so the outcome reaches it.
            spot.setRequestListener(new BannerRequestListener(unitController, container, this, listener));
        }

        spot = this.adSpot;
        if (spot != null) {
            spot.requestAd(new InneractiveAdRequest(slotId));
        }

    }
}
