// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the SDK's own "sponsored"
// text and feedback image for a native ad whose network gives none.
package com.monetization.ads.mediation.nativeads.assets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.monetization.ads.mediation.nativeads.MediatedNativeAdImage;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultMediatedAssetFactory {
    private final String sponsored;
    private final MediatedNativeAdImage feedback;

    public DefaultMediatedAssetFactory(Context context, String sponsored, MediatedNativeAdImage feedback) {
        this.sponsored = sponsored;
        this.feedback = feedback;
    }

    /** The SDK's defaults for the arguments whose bit is set in mask (2: sponsored, 4: feedback). */
    public DefaultMediatedAssetFactory(Context context, String sponsored, MediatedNativeAdImage feedback,
                                       int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : sponsored, (mask & 4) != 0 ? null : feedback);
    }

    public String makeDefaultSponsored() {
        return sponsored != null ? sponsored : "Ad";
    }

    public MediatedNativeAdImage makeDefaultFeedback() {
        return feedback != null ? feedback
                : new MediatedNativeAdImage.Builder(null).setDrawable(new ColorDrawable(Color.GRAY)).build();
    }
}
