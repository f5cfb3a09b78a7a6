/*
 * Binds the large_ads_native layout, whose root is a NativeAdView, to one typed field per ad
 * element: texts, a call-to-action button, images, a media view and their containers. inflate
 * creates the tree and passes it to bind. bind looks up seventeen child ids one after another and
 * returns a binding only when all of them are found; otherwise it throws, naming the first id that
 * was missing. The root is exposed twice, through getRoot and through the nativeAdContainer field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import ru.fenroria.news.lib.core.R;

public final class LargeAdsNativeBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView age;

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

  @NonNull
  public final FrameLayout mediaContainer;

  /**
   * This is the same object as rootView, because bind assigns it from the root rather than from a
   * child lookup.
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
   * Private; the only caller is bind, after every argument has been checked for null. Arguments
   * follow the alphabetical order of the field names, and the call in bind must match them
   * position by position, since many share a type and a swap would still compile.
   */
  private LargeAdsNativeBinding(@NonNull NativeAdView rootView, @NonNull TextView age,
      @NonNull TextView blockId, @NonNull TextView body, @NonNull MaterialButton callToAction,
      @NonNull TextView domain, @NonNull LinearLayout domainContainer,
      @NonNull ImageView favicon, @NonNull ImageView feedback, @NonNull ImageView icon,
      @NonNull FrameLayout imageContainer, @NonNull MediaView media,
      @NonNull FrameLayout mediaContainer, @NonNull NativeAdView nativeAdContainer,
      @NonNull TextView price, @NonNull TextView sponsored,
      @NonNull LinearLayout sponsoredContainer, @NonNull TextView title, @NonNull TextView warning) {
    this.rootView = rootView;
    this.age = age;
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
    this.mediaContainer = mediaContainer;
    this.nativeAdContainer = nativeAdContainer;
    this.price = price;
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
  public static LargeAdsNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LargeAdsNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this point; attaching is left to the
    // next step, so a null parent is acceptable only while attachToParent is false.
    View root = inflater.inflate(R.layout.large_ads_native, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so the returned binding's root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargeAdsNativeBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, and the first null breaks out with id still holding that
      // resource; if both body and title are missing, the message names body.
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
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

      // The resource id keeps its underscore spelling while the field is callToAction, so a search
      // for one name will not find the other.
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

      // A view under this id that is not a MediaView fails with ClassCastException at this
      // assignment, instead of taking the missing-id path.
      id = R.id.media;
      MediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // No lookup is done here: the ad container is the root view itself, so this cast fills the
      // field and also requires the root to be a NativeAdView.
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

      // rootView is cast again for the root field, so it and nativeAdContainer hold the same
      // instance.
      return new LargeAdsNativeBinding((NativeAdView) rootView, age, blockId, body, callToAction,
          domain, domainContainer, favicon, feedback, icon, imageContainer, media, mediaContainer,
          nativeAdContainer, price, sponsored, sponsoredContainer, title, warning);
    }
    // getResourceName returns the full package:type/entry name of the id that failed, and the
    // NullPointerException carries it so that a layout mismatch can be traced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
