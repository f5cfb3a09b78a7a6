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
 * The type Fragment container binding.
 */
public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Fragment container.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment container binding.
   *
   * @param inflater the inflater
   * @return the fragment container binding
   */
  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment container binding.
   *
   * @param inflater   the inflater
   * @param parent     the parent
   * @param attachToParent the attach to parent
   * @return the fragment container binding
   */
  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root returned is this layout's own.
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      // Parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment container binding.
   *
   * @param rootView the root view
   * @return the fragment container binding
   */
  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // Only non-null is checked; a root that is not a FrameLayout fails with ClassCastException
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the fragment container, so both fields point to one view.
    return new FragmentContainerBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
