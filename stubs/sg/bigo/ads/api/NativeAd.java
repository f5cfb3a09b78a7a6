// Stand-in for the Bigo Ads SDK (not served; ad networks are not rebuilt): only the members that the
// mediation helpers call.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public interface NativeAd {
    String getTitle();

    String getDescription();

    String getCallToAction();

    String getWarning();

    String getAdvertiser();

    CreativeType getCreativeType();

    boolean hasIcon();

    void setAdInteractionListener(AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup adView, MediaView mediaView, ImageView iconView, View optionsView,
                                    List<View> clickableViews);

    void destroy();

    enum CreativeType {
        UNKNOWN,
        IMAGE,
        VIDEO
    }
}
