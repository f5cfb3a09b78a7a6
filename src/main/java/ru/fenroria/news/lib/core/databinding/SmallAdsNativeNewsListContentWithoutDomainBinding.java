/*
 * Holds typed references to the views of the small_ads_native_news_list_content_without_domain
 * layout so callers avoid repeated findViewById calls. Both inflate overloads end in bind, which
 * looks up thirteen required children under the root in a fixed order and fails on the first one
 * absent, so a constructed instance has every field set. The root ConstraintLayout is exposed
 * twice, through getRoot() and as nativeAdContainerConstraint. Fields are final, so a binding
 * describes one view tree and must be rebuilt for another.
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

/**
 * Only bind creates instances, through the private constructor, so each field has been found or
 * cast before construction.
 */
public final class SmallAdsNativeNewsListContentWithoutDomainBinding implements ViewBinding {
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
  public final ImageView feedback;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final MediaView media;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, so no separate child
   * fills this role.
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

  private SmallAdsNativeNewsListContentWithoutDomainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView age, @NonNull Barrier barrier, @NonNull TextView blockId,
      @NonNull TextView body, @NonNull MaterialButton callToAction, @NonNull ImageView feedback,
      @NonNull FrameLayout imageContainer, @NonNull MediaView media,
      @NonNull ConstraintLayout nativeAdContainerConstraint, @NonNull TextView price,
      @NonNull TextView sponsored, @NonNull LinearLayout sponsoredContainer,
      @NonNull TextView title, @NonNull TextView warning) {
    this.rootView = rootView;
    this.age = age;
    this.barrier = barrier;
    this.blockId = blockId;
    this.body = body;
    this.callToAction = callToAction;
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

  @NonNull
  public static SmallAdsNativeNewsListContentWithoutDomainBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The view is inflated with no container and returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallAdsNativeNewsListContentWithoutDomainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build the root's layout params from it, but always with
    // attach false; attaching is done by addView below so that root is this layout's own top view
    // rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.small_ads_native_news_list_content_without_domain, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent throws NullPointerException here,
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallAdsNativeNewsListContentWithoutDomainBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the view that failed;
    // the return at the end of this block is the only way to skip the throw below.
    missingId: {
      id = R.id.age;
      // findChildViewById searches the views beneath rootView and returns null when nothing with
      // this id exists there.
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

      // No lookup and no null check: the root is cast directly, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than with the missing-view message.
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

      return new SmallAdsNativeNewsListContentWithoutDomainBinding((ConstraintLayout) rootView,
          age, barrier, blockId, body, callToAction, feedback, imageContainer, media,
          nativeAdContainerConstraint, price, sponsored, sponsoredContainer, title, warning);
    }
    // Example: if age, barrier and blockId are found but body is absent, id equals R.id.body and
    // the message ends with body's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
