// Stand-in for the Bigo Ads SDK (not served; ad networks are not rebuilt): only the members that the
// mediation helpers call.
package sg.bigo.ads.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
        // Gray fill only; shows no media.
        setBackgroundColor(Color.DKGRAY);
    }
}
