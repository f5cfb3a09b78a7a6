/*
 * Binds the views of the large native ad layout to typed fields. The layout's root must be a
 * Yandex NativeAdView. inflate creates the layout and then calls bind. bind looks up each required
 * child by id, in a fixed order, and builds the binding only when every lookup succeeds; otherwise
 * it throws, naming the first id that was not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import ru.fenroria.news.lib.core.R;

public final class LargeAdsNativeSubsectionBinding {
  /**
   * Same object as nativeAdView; getRootView exposes it.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialButton callToAction;

  @NonNull
  public final View divider;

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
   * Not looked up by id: bind fills it by casting the root view, so it always refers to the same
   * view as rootView.
   */
  @NonNull
  public final NativeAdView nativeAdView;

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
   * Private, so instances come only from bind, after every view has been found.
   */
  private LargeAdsNativeSubsectionBinding(@NonNull NativeAdView rootView, @NonNull TextView age,
      @NonNull TextView body, @NonNull MaterialButton callToAction, @NonNull View divider,
      @NonNull TextView domain, @NonNull LinearLayout domainContainer,
      @NonNull ImageView favicon, @NonNull ImageView feedback, @NonNull ImageView icon,
      @NonNull FrameLayout imageContainer, @NonNull MediaView media,
      @NonNull FrameLayout mediaContainer, @NonNull NativeAdView nativeAdView,
      @NonNull TextView price, @NonNull TextView sponsored,
      @NonNull LinearLayout sponsoredContainer, @NonNull TextView title,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.age = age;
    this.body = body;
    this.callToAction = callToAction;
    this.divider = divider;
    this.domain = domain;
    this.domainContainer = domainContainer;
    this.favicon = favicon;
    this.feedback = feedback;
    this.icon = icon;
    this.imageContainer = imageContainer;
    this.media = media;
    this.mediaContainer = mediaContainer;
    this.nativeAdView = nativeAdView;
    this.price = price;
    this.sponsored = sponsored;
    this.sponsoredContainer = sponsoredContainer;
    this.title = title;
    this.warning = warning;
  }

  @NonNull
  public NativeAdView getRootView() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, or the addView call throws
   * NullPointerException; with false, parent may be null.
   */
  @NonNull
  public static LargeAdsNativeSubsectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view to the parent afterwards, so the root returned
    // is always the layout's own root and can be passed to bind.
    View root = inflater.inflate(R.layout.large_ads_native_subsection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any required child is missing, and ClassCastException if
   * rootView is not a NativeAdView.
   */
  @NonNull
  public static LargeAdsNativeSubsectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the view that failed.
    // For example, if age is found but body is not, id holds R.id.body when the block exits.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // The cast happens here, after the media container lookup, so a root of the wrong type is
      // caught only once the earlier lookups have succeeded.
      NativeAdView nativeAdView = (NativeAdView) rootView;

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

      // Reached only when all lookups succeeded; rootView is cast again and passed both as the
      // root and as nativeAdView.
      return new LargeAdsNativeSubsectionBinding((NativeAdView) rootView, age, body, callToAction,
          divider, domain, domainContainer, favicon, feedback, icon, imageContainer, media,
          mediaContainer, nativeAdView, price, sponsored, sponsoredContainer, title, warning);
    }
    // Reached only through a break; turns the failed id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
