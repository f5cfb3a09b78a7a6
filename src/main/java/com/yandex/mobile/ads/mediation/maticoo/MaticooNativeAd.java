/*
 * Contract for a loaded native ad: attaching it to and detaching it from a holder's views,
 * releasing it, supplying a cache for its media view, and exposing its text and icon assets.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.graphics.drawable.Drawable;

public interface MaticooNativeAd {
    void registerView(NativeViewHolder holder);
    void unregisterView(NativeViewHolder holder);
    void destroy();
    ViewCache getMediaViewCache();

    public interface AdAssets {
        public String getTitle();
        public String getBody();
        public String getCallToAction();
        public String getIconUrl();
        public Drawable getIconDrawable();
    }
}
