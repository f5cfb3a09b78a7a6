// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the texts and images of a
// mediated native ad.
package com.monetization.ads.mediation.nativeads;

/**
 * Only seven assets are kept here, while the SDK's builder also takes others, such as age, domain,
 * price, rating, the main image and the media.
 */
public final class MediatedNativeAdAssets {
    private final String title;
    private final String body;
    private final String callToAction;
    private final String sponsored;
    private final String warning;
    private final MediatedNativeAdImage icon;
    private final MediatedNativeAdImage feedback;

    private MediatedNativeAdAssets(Builder builder) {
        title = builder.title;
        body = builder.body;
        callToAction = builder.callToAction;
        sponsored = builder.sponsored;
        warning = builder.warning;
        icon = builder.icon;
        feedback = builder.feedback;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getSponsored() {
        return sponsored;
    }

    public String getWarning() {
        return warning;
    }

    public MediatedNativeAdImage getIcon() {
        return icon;
    }

    public MediatedNativeAdImage getFeedback() {
        return feedback;
    }

    public static final class Builder {
        private String title;
        private String body;
        private String callToAction;
        private String sponsored;
        private String warning;
        private MediatedNativeAdImage icon;
        private MediatedNativeAdImage feedback;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setCallToAction(String callToAction) {
            this.callToAction = callToAction;
            return this;
        }

        public Builder setSponsored(String sponsored) {
            this.sponsored = sponsored;
            return this;
        }

        public Builder setWarning(String warning) {
            this.warning = warning;
            return this;
        }

        public Builder setIcon(MediatedNativeAdImage icon) {
            this.icon = icon;
            return this;
        }

        public Builder setFeedback(MediatedNativeAdImage feedback) {
            this.feedback = feedback;
            return this;
        }

        public MediatedNativeAdAssets build() {
            return new MediatedNativeAdAssets(this);
        }
    }
}
