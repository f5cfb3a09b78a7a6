/*
 * Binds a FrameLayout-rooted weather content layout holding a ViewPagerFixed and a
 * CirclePageIndicator. bind finds the pager first, then the indicator, and throws a
 * NullPointerException naming the first id missing. The constructor keeps both views in final
 * fields.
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

import ru.fenroria.news.lib.core.ui.ViewPagerFixed;
import ru.fenroria.news.lib.core.ui.widget.CirclePageIndicator;
import ru.fenroria.news.lib.weather.R;

public final class WeatherContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPagerFixed viewPager;

  @NonNull
  public final CirclePageIndicator viewPagerIndicator;

  private WeatherContentBinding(@NonNull FrameLayout rootView, @NonNull ViewPagerFixed viewPager,
      @NonNull CirclePageIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only the root's layout parameters, and addView below does the attaching,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.weather_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewPager;
      // Only descendants are searched, and the result is cast to ViewPagerFixed, so a view of
      // another class with this id throws ClassCastException.
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      CirclePageIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after both lookups, so a root of another class fails
      // here.
      return new WeatherContentBinding((FrameLayout) rootView, viewPager, viewPagerIndicator);
    }
    // id still holds the lookup that failed. With both views missing it is R.id.viewPager, the
    // first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
