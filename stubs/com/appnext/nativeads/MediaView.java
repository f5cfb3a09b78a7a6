// Stand-in for the AppNext SDK (not served; ad networks are not rebuilt): only the members that the
// mediation helpers call.
package com.appnext.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/** A plain media view: no video plays, so mute, autoplay and clicks are only kept. */
public final class MediaView extends FrameLayout {
    private boolean mute;
    private boolean autoPlay;

    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAutoPLay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setClickEnabled(boolean clickEnabled) {
        setClickable(clickEnabled);
    }

    public void destroy() {
        removeAllViews();
    }
}
