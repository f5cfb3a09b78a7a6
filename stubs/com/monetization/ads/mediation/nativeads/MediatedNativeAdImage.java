// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): an image of a mediated
// native ad, by its url, with its drawable when the network has loaded it.
package com.monetization.ads.mediation.nativeads;

import android.graphics.drawable.Drawable;

public final class MediatedNativeAdImage {
    private final String url;
    private final Drawable drawable;

    private MediatedNativeAdImage(String url, Drawable drawable) {
        this.url = url;
        this.drawable = drawable;
    }

    public String getUrl() {
        return url;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public static final class Builder {
        private final String url;
        private Drawable drawable;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public MediatedNativeAdImage build() {
            return new MediatedNativeAdImage(url, drawable);
        }
    }
}
