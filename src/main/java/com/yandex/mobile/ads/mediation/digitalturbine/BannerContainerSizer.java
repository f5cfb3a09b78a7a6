/*
 * Gives a banner container a fixed, centred pixel size converted from a width and height in dp;
 * the container is left untouched when either value is not positive.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

public final class BannerContainerSizer implements ContainerSizer {

    @Override
    public void resize(final FrameLayout container, int width, int height) {
        Intrinsics.checkNotNullParameter(container, "container");
        // Zero or negative sizes skip resizing entirely, so the container keeps its previous
        // layout params.
        if (width > 0 && height > 0) {
            Context ctx = container.getContext();
            Intrinsics.checkNotNull(ctx);
            Intrinsics.checkNotNullParameter(ctx, "context");
            // dp to px
            width = MathKt.roundToInt(TypedValue.applyDimension(1, (float)width, ctx.getResources().getDisplayMetrics()));
            Intrinsics.checkNotNullParameter(ctx, "context");
            height = MathKt.roundToInt(TypedValue.applyDimension(1, (float)height, ctx.getResources().getDisplayMetrics()));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            // 17 is Gravity.CENTER, which centres the container in its FrameLayout parent.
            lp.gravity = 17;
            container.setLayoutParams(lp);
            // Minimum sizes match the layout size; for example, 320x50 dp at density 2.0 gives
            // 640x100 px.
            container.setMinimumWidth(width);
            container.setMinimumHeight(height);
            container.requestLayout();
            container.invalidate();
        }

    }
}
