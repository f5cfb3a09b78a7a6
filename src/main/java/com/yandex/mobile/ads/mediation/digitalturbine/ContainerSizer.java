/*
 * Lets the banner size its container to the ad content it receives.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.widget.FrameLayout;

public interface ContainerSizer {
    /** Sizes the container to width x height dp. */
    void resize(FrameLayout container, int width, int height);
}
