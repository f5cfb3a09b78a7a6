/*
 * Wraps the view_bottom_error layout, whose root FrameLayout is the only view it exposes; bind
 * checks only for null and casts, since no children are looked up.
 */
package ru.fenroria.news.lib.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.fenroria.news.lib.core.R;

public final class ViewBottomErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewBottomErrorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomErrorBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java, so without this check a binding with a null
    // root could be built; instead a null argument fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBottomErrorBinding((FrameLayout) rootView);
  }
}
