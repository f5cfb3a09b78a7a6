/*
 * Holds typed references into the weather widget settings layout: app bar and toolbar, a ViewPager
 * of settings pages, a CirclePageIndicator, a progress bar and an error text. inflate builds the
 * tree and passes it to bind. bind requires all six children and constructs the binding only when
 * each one is found. Otherwise it throws a NullPointerException that names the first ID missing in
 * lookup order.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import ru.fenroria.news.lib.core.ui.widget.CirclePageIndicator;
import ru.fenroria.news.lib.profile.R;

public final class FragmentWidgetWeatherSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the lower-case ID R.id.appbar, and the field name follows that ID as it is
   * written.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CirclePageIndicator circlePageIndicator;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ViewPager settingsPager;

  @NonNull
  public final Toolbar toolbar;

  private FragmentWidgetWeatherSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CirclePageIndicator circlePageIndicator,
      @NonNull TextView errorText, @NonNull ProgressBar progress, @NonNull ViewPager settingsPager,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.circlePageIndicator = circlePageIndicator;
    this.errorText = errorText;
    this.progress = progress;
    this.settingsPager = settingsPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetWeatherSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false, so the parent only supplies layout params. The
   * root is added manually when attachToParent is true, so parent must be non-null then.
   */
  @NonNull
  public static FragmentWidgetWeatherSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_widget_weather_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetWeatherSettingsBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the error message after a break reports the one
    // that failed.
    int id;
    // Any null result breaks to the throw after this block. Lookups stop at the first failure, so
    // if both progress and toolbar are missing, only progress is named.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.circlePageIndicator;
      CirclePageIndicator circlePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circlePageIndicator == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.settingsPager;
      ViewPager settingsPager = ViewBindings.findChildViewById(rootView, id);
      if (settingsPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast only after all six
      // children were found.
      return new FragmentWidgetWeatherSettingsBinding((LinearLayout) rootView, appbar,
          circlePageIndicator, errorText, progress, settingsPager, toolbar);
    }
    // Converts the ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
