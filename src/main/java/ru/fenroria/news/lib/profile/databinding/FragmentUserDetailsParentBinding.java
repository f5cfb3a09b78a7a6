/*
 * Binds the user-details parent layout, whose root is a FrameLayout, with no lookups below it.
 * bind casts the root once and exposes that one object both through getRoot and as
 * userDetailsContainer.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.fenroria.news.lib.profile.R;

public final class FragmentUserDetailsParentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout userDetailsContainer;

  private FragmentUserDetailsParentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout userDetailsContainer) {
    this.rootView = rootView;
    this.userDetailsContainer = userDetailsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDetailsParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDetailsParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so it returns the FrameLayout itself. Attaching happens
    // only through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_details_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDetailsParentBinding bind(@NonNull View rootView) {
    // A null rootView would otherwise pass both casts and yield a binding that holds nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout userDetailsContainer = (FrameLayout) rootView;

    return new FragmentUserDetailsParentBinding((FrameLayout) rootView, userDetailsContainer);
  }
}
