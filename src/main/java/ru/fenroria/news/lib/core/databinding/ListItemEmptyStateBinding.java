/*
 * Binds the list_item_empty_state layout. Its root is itself an EmptyStateView, so bind looks
 * nothing up: it checks the view for null and casts it.
 */
package ru.fenroria.news.lib.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.fenroria.news.lib.core.R;
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView;

public final class ListItemEmptyStateBinding implements ViewBinding {
  @NonNull
  private final EmptyStateView rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final EmptyStateView emptyStateView;

  private ListItemEmptyStateBinding(@NonNull EmptyStateView rootView,
      @NonNull EmptyStateView emptyStateView) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
  }

  @Override
  @NonNull
  public EmptyStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEmptyStateBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check a null root would produce a binding
    // whose views are null despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an EmptyStateView throws ClassCastException here.
    EmptyStateView emptyStateView = (EmptyStateView) rootView;

    return new ListItemEmptyStateBinding((EmptyStateView) rootView, emptyStateView);
  }
}
