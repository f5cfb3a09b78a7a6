/*
 * Binds the widget_native_ad_unit layout, whose root is a Yandex Mobile Ads NativeAdView, exposing
 * seventeen required children plus the root again as nativeAdContainer. Compared with the small
 * list binding, it adds a domain text and container, a favicon, an icon and a second barrier, and
 * it has no price. bind checks each child in declaration order and throws on the first absent one,
 * so a built binding has no null fields. Instances are tied to one view tree and must be rebuilt
 * for another.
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

/**
 * Only bind creates instances, through the private constructor, so every field is found or cast
 * before the constructor runs.
 */
public final class WidgetNativeAdUnitBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierBottom;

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
  public final ImageView icon;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final MediaView media;

  /**
   * Same object as rootView and getRoot(); held under a second name, with no separate child behind
   * it.
   */
  @NonNull
  public final NativeAdView nativeAdContainer;

  @NonNull
  public final TextView sponsored;

  @NonNull
  public final LinearLayout sponsoredContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warning;

  private WidgetNativeAdUnitBinding(@NonNull NativeAdView rootView, @NonNull TextView age,
      @NonNull Barrier barrier, @NonNull Barrier barrierBottom, @NonNull TextView blockId,
      @NonNull TextView body, @NonNull MaterialButton callToAction, @NonNull TextView domain,
      @NonNull LinearLayout domainContainer, @NonNull ImageView favicon,
      @NonNull ImageView feedback, @NonNull ImageView icon, @NonNull FrameLayout imageContainer,
      @NonNull MediaView media, @NonNull NativeAdView nativeAdContainer,
      @NonNull TextView sponsored, @NonNull LinearLayout sponsoredContainer,
      @NonNull TextView title, @NonNull TextView warning) {
    this.rootView = rootView;
    this.age = age;
    this.barrier = barrier;
    this.barrierBottom = barrierBottom;
    this.blockId = blockId;
    this.body = body;
    this.callToAction = callToAction;
    this.domain = domain;
    this.domainContainer = domainContainer;
    this.favicon = favicon;
    this.feedback = feedback;
    this.icon = icon;
    this.imageContainer = imageContainer;
    this.media = media;
    this.nativeAdContainer = nativeAdContainer;
    this.sponsored = sponsored;
    this.sponsoredContainer = sponsoredContainer;
    this.title = title;
    this.warning = warning;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNativeAdUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: nothing is attached, and the returned binding's root has no parent until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNativeAdUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's NativeAdView rather than parent,
    // which bind needs for its cast; parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.widget_native_ad_unit, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException before
      // binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNativeAdUnitBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Any break skips the return at the end of this block and falls into the throw below;
    // completing every lookup is the only way to return.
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

      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // The root is cast, not searched for, since it is the view passed in; a root of any other
      // type throws ClassCastException here, after the thirteen lookups above have succeeded.
      NativeAdView nativeAdContainer = (NativeAdView) rootView;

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

      return new WidgetNativeAdUnitBinding((NativeAdView) rootView, age, barrier, barrierBottom,
          blockId, body, callToAction, domain, domainContainer, favicon, feedback, icon,
          imageContainer, media, nativeAdContainer, sponsored, sponsoredContainer, title, warning);
    }
    // Example: with all views present except favicon, the lookups stop after domainContainer, id
    // is R.id.favicon, and the message becomes the fixed prefix followed by favicon's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
