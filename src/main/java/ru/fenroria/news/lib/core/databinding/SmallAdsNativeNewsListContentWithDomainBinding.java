/*
 * Holds typed references to the views of the small_ads_native_news_list_content_with_domain
 * layout, which has a ConstraintLayout as its root. inflate builds the views, optionally attaches
 * them to a parent, and then hands the root to bind. bind looks up each required child id in a
 * fixed order and throws a NullPointerException naming the first missing one. So a returned
 * binding has all fields non-null. The root is reachable through getRoot and again as
 * nativeAdContainerConstraint.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.yandex.mobile.ads.nativeads.MediaView;

import ru.fenroria.news.lib.core.R;

public final class SmallAdsNativeNewsListContentWithDomainBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; it is the same object as nativeAdContainerConstraint.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView age;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView blockId;

    @NonNull
    public final TextView body;

    @NonNull
    public final MaterialButton callToAction;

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
     * bind assigns the view with the media id to this type, so that element must be a MediaView or
     * a subclass, or a ClassCastException follows.
     */
    @NonNull
    public final MediaView media;

    /**
     * Filled with the root itself, not a child found by id, so it is the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout nativeAdContainerConstraint;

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
     * Private, so only bind creates instances; it stores the views it is given without checking
     * them again.
     */
    private SmallAdsNativeNewsListContentWithDomainBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView age, @NonNull Barrier barrier, @NonNull TextView blockId,
            @NonNull TextView body, @NonNull MaterialButton callToAction, @NonNull TextView domain,
            @NonNull LinearLayout domainContainer, @NonNull ImageView favicon,
            @NonNull ImageView feedback, @NonNull FrameLayout imageContainer,
            @NonNull MediaView media, @NonNull ConstraintLayout nativeAdContainerConstraint,
            @NonNull TextView price, @NonNull TextView sponsored,
            @NonNull LinearLayout sponsoredContainer, @NonNull TextView title,
            @NonNull TextView warning) {
        this.rootView = rootView;
        this.age = age;
        this.barrier = barrier;
        this.blockId = blockId;
        this.body = body;
        this.callToAction = callToAction;
        this.domain = domain;
        this.domainContainer = domainContainer;
        this.favicon = favicon;
        this.feedback = feedback;
        this.imageContainer = imageContainer;
        this.media = media;
        this.nativeAdContainerConstraint = nativeAdContainerConstraint;
        this.price = price;
        this.sponsored = sponsored;
        this.sponsoredContainer = sponsoredContainer;
        this.title = title;
        this.warning = warning;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so the root gets no container-derived layout
     * parameters; the caller must add getRoot() somewhere.
     */
    @NonNull
    public static SmallAdsNativeNewsListContentWithDomainBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmallAdsNativeNewsListContentWithDomainBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; with attachToRoot false, the layout's top view
        // is returned, not the parent.
        View root = inflater.inflate(R.layout.small_ads_native_news_list_content_with_domain, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required id is missing, the exception is thrown with
        // the root already attached to parent.
        return bind(root);
    }

    /**
     * The view passed in must be a ConstraintLayout containing every required id; otherwise a
     * ClassCastException or a NullPointerException results.
     */
    @NonNull
    public static SmallAdsNativeNewsListContentWithDomainBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be named in the error.
        int id;
        // Each step sets id before looking the view up and breaks out on null. Example: if every
        // view through domain exists but domain_container does not, the error names
        // domain_container.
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

            id = R.id.call_to_action;
            MaterialButton callToAction = ViewBindings.findChildViewById(rootView, id);
            if (callToAction == null) {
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

            // The root is cast without a lookup, only after the earlier lookups pass, so a missing
            // age through media id is reported ahead of a wrong root type.
            ConstraintLayout nativeAdContainerConstraint = (ConstraintLayout) rootView;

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

            // Reached only after every lookup succeeded; rootView is cast again for the private
            // root field.
            return new SmallAdsNativeNewsListContentWithDomainBinding((ConstraintLayout) rootView,
                    age, barrier, blockId, body, callToAction, domain, domainContainer, favicon,
                    feedback, imageContainer, media, nativeAdContainerConstraint, price, sponsored,
                    sponsoredContainer, title, warning);
        }
        // Only a break reaches here, so id is the first missing id; getResourceName gives its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
