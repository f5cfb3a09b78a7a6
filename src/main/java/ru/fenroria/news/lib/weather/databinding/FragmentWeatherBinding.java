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

import ru.fenroria.news.lib.weather.R;
import ru.fenroria.news.lib.weather.presentation.ui.widget.CurrentWeatherView;

/**
 * The type Fragment weather binding.
 */
public final class FragmentWeatherBinding implements ViewBinding {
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
   * The Weather recycler view.
   */
  @NonNull
  public final RecyclerView weatherRecyclerView;

  private FragmentWeatherBinding(@NonNull LinearLayout rootView,
      @Nullable CurrentWeatherView currentWeatherView, @Nullable NestedScrollView scrollView,
      @NonNull RecyclerView weatherRecyclerView) {
    this.rootView = rootView;
    this.currentWeatherView = currentWeatherView;
    this.scrollView = scrollView;
    this.weatherRecyclerView = weatherRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment weather binding.
   *
   * @param inflater the inflater
   * @return the fragment weather binding
   */
  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment weather binding.
   *
   * @param inflater   the inflater
   * @param parent     the parent
   * @param attachToParent the attach to parent
   * @return the fragment weather binding
   */
  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is this layout, not the parent.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      // Parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment weather binding.
   *
   * @param rootView the root view
   * @return the fragment weather binding
   */
  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // These two views are optional; missing ones leave their fields null without failing.
      CurrentWeatherView currentWeatherView = ViewBindings.findChildViewById(rootView, R.id.currentWeatherView);
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      // The recycler view is the one required view, so only it can end the block early.
      id = R.id.weatherRecyclerView;
      RecyclerView weatherRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weatherRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this throws ClassCastException.
      return new FragmentWeatherBinding((LinearLayout) rootView, currentWeatherView, scrollView,
          weatherRecyclerView);
    }
    // Reached only by break, with id naming the recycler view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
