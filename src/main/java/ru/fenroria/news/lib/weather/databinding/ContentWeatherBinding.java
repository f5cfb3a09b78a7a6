package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ru.fenroria.news.lib.weather.R;
import ru.fenroria.news.lib.weather.presentation.ui.widget.CurrentWeatherView;

/**
 * The type Content weather binding.
 */
public final class ContentWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Current weather view.
   */
  @Nullable
  public final CurrentWeatherView currentWeatherView;

  /**
   * The Scroll view.
   */
  @Nullable
  public final NestedScrollView scrollView;

  /**
   * The Tab layout.
   */
  @Nullable
  public final TabLayout tabLayout;

  /**
   * The Weather recycler view.
   */
  @NonNull
  public final RecyclerView weatherRecyclerView;

  private ContentWeatherBinding(@NonNull LinearLayout rootView,
      @Nullable CurrentWeatherView currentWeatherView, @Nullable NestedScrollView scrollView,
      @Nullable TabLayout tabLayout, @NonNull RecyclerView weatherRecyclerView) {
    this.rootView = rootView;
    this.currentWeatherView = currentWeatherView;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.weatherRecyclerView = weatherRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate content weather binding.
   *
   * @param inflater the inflater
   * @return the content weather binding
   */
  @NonNull
  public static ContentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate content weather binding.
   *
   * @param inflater   the inflater
   * @param parent     the parent
   * @param attachToParent the attach to parent
   * @return the content weather binding
   */
  @NonNull
  public static ContentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is this layout, not the parent.
    View root = inflater.inflate(R.layout.content_weather, parent, false);
    if (attachToParent) {
      // Parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind content weather binding.
   *
   * @param rootView the root view
   * @return the content weather binding
   */
  @NonNull
  public static ContentWeatherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // These three views are optional: the layout may lack them, and their fields are then null,
      // with no error raised.
      CurrentWeatherView currentWeatherView = ViewBindings.findChildViewById(rootView, R.id.currentWeatherView);
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      // Only the recycler view is required; id is set first so the error names it if it is absent.
      id = R.id.weatherRecyclerView;
      RecyclerView weatherRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weatherRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ContentWeatherBinding((LinearLayout) rootView, currentWeatherView, scrollView,
          tabLayout, weatherRecyclerView);
    }
    // Reached only by break; id holds the resource id of the missing required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
