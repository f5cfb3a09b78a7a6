package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

import unnamed.MathUtils;
import unnamed.Preconditions;

/**
 * Sizes the banner container from dp values to pixels and centres it.
 */
public final class BannerContainerSizer implements ContainerSizer {

    @Override
    public void resize(final FrameLayout container, int width, int height) {
        Preconditions.checkNotNullParameter(container, "container");
        // Non-positive sizes leave the container untouched, keeping its existing layout params.
        if (width > 0 && height > 0) {
            Context ctx = container.getContext();
            Preconditions.checkNotNull(ctx);
            Preconditions.checkNotNullParameter(ctx, "context");
            // dp to px
            width = MathUtils.roundToInt(TypedValue.applyDimension(1, (float)width, ctx.getResources().getDisplayMetrics()));
            Preconditions.checkNotNullParameter(ctx, "context");
            height = MathUtils.roundToInt(TypedValue.applyDimension(1, (float)height, ctx.getResources().getDisplayMetrics()));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            // 17 is Gravity.CENTER, centring the container in its parent.
            lp.gravity = 17;
            container.setLayoutParams(lp);
            // Minimum sizes keep the container from collapsing before the ad view is bound.
            container.setMinimumWidth(width);
            container.setMinimumHeight(height);
            container.requestLayout();
            container.invalidate();
        }

    }
}
