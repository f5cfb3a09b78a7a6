/*
 * Binds a layout whose root LinearLayout is itself the container for other-app links, so bind does
 * no child lookups. The otherAppLinksContainer field and getRoot return the same object. bind only
 * rejects null and casts the view.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.fenroria.news.lib.profile.R;

public final class ViewOtherAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same instance as rootView, so views added to this container are added directly to the
   * root.
   */
  @NonNull
  public final LinearLayout otherAppLinksContainer;

  private ViewOtherAppBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout otherAppLinksContainer) {
    this.rootView = rootView;
    this.otherAppLinksContainer = otherAppLinksContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOtherAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOtherAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_other_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOtherAppBinding bind(@NonNull View rootView) {
    // Explicit because a Java caller can pass null despite the annotation; casting null alone
    // would not fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Aliases the root instead of searching for a child, so this reference can never be missing. A
    // root that is not a LinearLayout throws ClassCastException here.
    LinearLayout otherAppLinksContainer = (LinearLayout) rootView;

    return new ViewOtherAppBinding((LinearLayout) rootView, otherAppLinksContainer);
  }
}
