/*
 * Puts the title, body, call-to-action, icon and media views of a native ad view holder into one
 * list, in that order.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of a native ad view that open the ad when clicked.
 */
public final class ClickableViewsProvider {
    public static List<View> collectViews(NativeViewHolder holder) {
        List<View> views = new ArrayList<>();
        for (View view : new View[]{holder.provider.getTitleView(), holder.provider.getBodyView(),
                holder.provider.getCallToActionView(), holder.getIconView(), holder.getMediaView()}) {
            // A layout may lack any of these views, so null entries are dropped and the list can
            // be empty.
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }
}
