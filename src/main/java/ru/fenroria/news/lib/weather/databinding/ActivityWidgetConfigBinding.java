package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.fenroria.news.lib.weather.R;


/**
 * The type Activity widget config binding.
 */
public final class ActivityWidgetConfigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Config fragment.
   */
  @NonNull
  public final FrameLayout configFragment;

  /**
   * Both arguments are the same FrameLayout when built through bind.
   */
  private ActivityWidgetConfigBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout configFragment) {
    this.rootView = rootView;
    this.configFragment = configFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity widget config binding.
   *
   * @param inflater the inflater
   * @return the activity widget config binding
   */
  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity widget config binding.
   *
   * @param inflater   the inflater
   * @param parent     the parent
   * @param attachToParent the attach to parent
   * @return the activity widget config binding
   */
  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attachToParent is true, so bind runs on this layout
    // alone; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_widget_config, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity widget config binding.
   *
   * @param rootView the root view
   * @return the activity widget config binding
   */
  @NonNull
  public static ActivityWidgetConfigBinding bind(@NonNull View rootView) {
    // Only non-null is checked; a root that is not a FrameLayout fails with ClassCastException
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root layout is itself the config fragment container, so both fields hold the same view.
    return new ActivityWidgetConfigBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
