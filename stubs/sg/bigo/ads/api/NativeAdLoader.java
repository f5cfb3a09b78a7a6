// Stand-in for the Bigo Ads SDK (not served; ad networks are not rebuilt): only the members that the
// mediation helpers call.
package sg.bigo.ads.api;

/** A loader whose loads answer its listener. */
public final class NativeAdLoader {
    /**
     * Stored but never called: this stub cannot load, unlike the SDK.
     */
    private final AdLoadListener<NativeAd> listener;

    private NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    public static final class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
