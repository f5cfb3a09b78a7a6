/*
 * Binds the small_ads_native_news_list layout, whose root is a NativeAdView, to typed fields for
 * each ad element. These include separate app-install and content call-to-action buttons. inflate
 * creates the view tree, optionally adds it to a parent, and then delegates to bind. bind checks
 * each required id in a fixed order and throws a NullPointerException naming the first one that is
 * absent. A returned binding therefore has every field filled. The root NativeAdView is available
 * both from getRoot and as nativeAdContainer.
 */
package ru.fenroria.news.lib.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import ru.fenroria.news.lib.core.R;

public final class SmallAdsNativeNewsListBinding implements ViewBinding {
    /**
     * Returned by getRoot; it holds the same NativeAdView as nativeAdContainer.
     */
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final TextView age;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView blockId;

    @NonNull
    public final TextView body;

    /**
     * Both call-to-action buttons are required ids: bind throws if either one is missing from the
     * layout, even though a given ad may use only one.
     */
    @NonNull
    public final MaterialButton callToActionAppInstall;

    @NonNull
    public final MaterialButton callToActionContent;

    @NonNull
    public final TextView domain;

    @NonNull
    public final LinearLayout domainContainer;

    @NonNull
    public final ImageView favicon;

    @NonNull
    public final ImageView feedback;

    @NonNull
    public final FrameLayout imageContainer;

    /**
     * The element with the media id must be a MediaView or a subclass, since bind assigns it to
     * this type and a mismatch throws a ClassCastException.
     */
    @NonNull
    public final MediaView media;

    /**
     * bind fills this with the root view itself, not a child lookup, so it and getRoot() return
     * the same object.
     */
    @NonNull
    public final NativeAdView nativeAdContainer;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView sponsored;

    @NonNull
    public final LinearLayout sponsoredContainer;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView warning;

    /**
     * Only bind calls this private constructor, after all null checks; it copies the references
     * and does nothing else.
     */
    private SmallAdsNativeNewsListBinding(@NonNull NativeAdView rootView, @NonNull TextView age,
            @NonNull Barrier barrier, @NonNull TextView blockId, @NonNull TextView body,
            @NonNull MaterialButton callToActionAppInstall,
            @NonNull MaterialButton callToActionContent, @NonNull TextView domain,
            @NonNull LinearLayout domainContainer, @NonNull ImageView favicon,
            @NonNull ImageView feedback, @NonNull FrameLayout imageContainer,
            @NonNull MediaView media, @NonNull NativeAdView nativeAdContainer,
            @NonNull TextView price, @NonNull TextView sponsored,
            @NonNull LinearLayout sponsoredContainer, @NonNull TextView title,
            @NonNull TextView warning) {
        this.rootView = rootView;
        this.age = age;
        this.barrier = barrier;
        this.blockId = blockId;
        this.body = body;
        this.callToActionAppInstall = callToActionAppInstall;
        this.callToActionContent = callToActionContent;
        this.domain = domain;
        this.domainContainer = domainContainer;
        this.favicon = favicon;
        this.feedback = feedback;
        this.imageContainer = imageContainer;
        this.media = media;
        this.nativeAdContainer = nativeAdContainer;
        this.price = price;
        this.sponsored = sponsored;
        this.sponsoredContainer = sponsoredContainer;
        this.title = title;
        this.warning = warning;
    }

    /**
     * Gives the NativeAdView that callers add to a hierarchy when the binding was built without
     * attaching.
     */
    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching, so the caller places
     * getRoot() itself.
     */
    @NonNull
    public static SmallAdsNativeNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmallAdsNativeNewsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given: the parent only shapes layout
        // parameters, and the root view, not the parent, comes back here.
        View root = inflater.inflate(R.layout.small_ads_native_news_list, parent, false);
        // parent must be non-null whenever attachToParent is true, because it is dereferenced
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before bind, so a binding failure leaves the inflated root already
        // inside parent.
        return bind(root);
    }

    /**
     * The root must be a NativeAdView holding every required id; otherwise bind throws a
     * ClassCastException or a NullPointerException.
     */
    @NonNull
    public static SmallAdsNativeNewsListBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be named in the error.
        int id;
        // id is updated before each lookup, and a null result jumps past the return. Example: if
        // both call-to-action buttons exist but domain does not, id is left at domain and no
        // further ids are checked.
        missingId: {
            id = R.id.age;
            TextView age = ViewBindings.findChildViewById(rootView, id);
            if (age == null) {
                break missingId;
            }

            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.blockId;
            TextView blockId = ViewBindings.findChildViewById(rootView, id);
            if (blockId == null) {
                break missingId;
            }

            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.call_to_action_app_install;
            MaterialButton callToActionAppInstall = ViewBindings.findChildViewById(rootView, id);
            if (callToActionAppInstall == null) {
                break missingId;
            }

            id = R.id.call_to_action_content;
            MaterialButton callToActionContent = ViewBindings.findChildViewById(rootView, id);
            if (callToActionContent == null) {
                break missingId;
            }

            id = R.id.domain;
            TextView domain = ViewBindings.findChildViewById(rootView, id);
            if (domain == null) {
                break missingId;
            }

            id = R.id.domain_container;
            LinearLayout domainContainer = ViewBindings.findChildViewById(rootView, id);
            if (domainContainer == null) {
                break missingId;
            }

            id = R.id.favicon;
            ImageView favicon = ViewBindings.findChildViewById(rootView, id);
            if (favicon == null) {
                break missingId;
            }

            id = R.id.feedback;
            ImageView feedback = ViewBindings.findChildViewById(rootView, id);
            if (feedback == null) {
                break missingId;
            }

            id = R.id.image_container;
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.media;
            MediaView media = ViewBindings.findChildViewById(rootView, id);
            if (media == null) {
                break missingId;
            }

            // The root is cast without a lookup, after the checks through media have passed, so an
            // earlier missing id is reported before a wrong root type is.
            NativeAdView nativeAdContainer = (NativeAdView) rootView;

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.sponsored;
            TextView sponsored = ViewBindings.findChildViewById(rootView, id);
            if (sponsored == null) {
                break missingId;
            }

            id = R.id.sponsored_container;
            LinearLayout sponsoredContainer = ViewBindings.findChildViewById(rootView, id);
            if (sponsoredContainer == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.warning;
            TextView warning = ViewBindings.findChildViewById(rootView, id);
            if (warning == null) {
                break missingId;
            }

            // Reached only when all lookups found views; the root is cast again to fill the
            // private root field.
            return new SmallAdsNativeNewsListBinding((NativeAdView) rootView, age, barrier, blockId,
                    body, callToActionAppInstall, callToActionContent, domain, domainContainer,
                    favicon, feedback, imageContainer, media, nativeAdContainer, price, sponsored,
                    sponsoredContainer, title, warning);
        }
        // Only a break reaches here, so id is the first missing id; getResourceName gives its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
