/*
 * Binds a FrameLayout-rooted banner item layout to its banner ad view and a second view called
 * viewBanner. bind requires both, checks bannerView first, and throws a NullPointerException
 * naming the first missing id.
 */
package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import ru.fenroria.news.lib.weather.R;

public final class WeatherItemBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerAdView bannerView;

  /**
   * Typed as plain View, so any view class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View viewBanner;

  private WeatherItemBannerBinding(@NonNull FrameLayout rootView, @NonNull BannerAdView bannerView,
      @NonNull View viewBanner) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.viewBanner = viewBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent, so root layout attributes that need a parent are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherItemBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerView;
      // The result is cast to BannerAdView, so a different view class with this id throws
      // ClassCastException rather than the missing-view error.
      BannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.viewBanner;
      View viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      return new WeatherItemBannerBinding((FrameLayout) rootView, bannerView, viewBanner);
    }
    // For example, if only viewBanner is missing, id was set to R.id.viewBanner before its check,
    // so that id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
