// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the views of the host's
// native ad view that an adapter binds its ad to.
package com.monetization.ads.mediation.nativeads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public interface MediatedNativeAdViewProvider {
    View getNativeAdView();

    FrameLayout getMediaView();

    ImageView getIconView();

    TextView getTitleView();

    TextView getBodyView();

    TextView getCallToActionView();

    TextView getWarningView();
}
