package ru.fenroria.news.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.fenroria.news.lib.weather.R;

/**
 * The type Fragment news widget config binding.
 */
public final class FragmentNewsWidgetConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Config view.
   */
  @NonNull
  public final ScrollView configView;

  /**
   * The Create button.
   */
  @NonNull
  public final MaterialButton createButton;

  private FragmentNewsWidgetConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView configView, @NonNull MaterialButton createButton) {
    this.rootView = rootView;
    this.configView = configView;
    this.createButton = createButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment news widget config binding.
   *
   * @param inflater the inflater
   * @return the fragment news widget config binding
   */
  @NonNull
  public static FragmentNewsWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment news widget config binding.
   *
   * @param inflater   the inflater
   * @param parent     the parent
   * @param attachToParent the attach to parent
   * @return the fragment news widget config binding
   */
  @NonNull
  public static FragmentNewsWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind works on this layout, not the parent.
    View root = inflater.inflate(R.layout.fragment_news_widget_config, parent, false);
    if (attachToParent) {
      // Parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment news widget config binding.
   *
   * @param rootView the root view
   * @return the fragment news widget config binding
   */
  @NonNull
  public static FragmentNewsWidgetConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // id is set before each lookup so the thrown message names the first missing view,
      // configView before createButton.
      id = R.id.configView;
      ScrollView configView = ViewBindings.findChildViewById(rootView, id);
      if (configView == null) {
        break missingId;
      }

      id = R.id.createButton;
      MaterialButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this throws ClassCastException.
      return new FragmentNewsWidgetConfigBinding((LinearLayout) rootView, configView, createButton);
    }
    // Reached only by break; getResourceName turns the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
