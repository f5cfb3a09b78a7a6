/*
 * Inflates the about-company layout and binds its list container and empty-state view by id,
 * keeping typed references beside the root. Both inflate overloads end in bind, which also works
 * on a view inflated elsewhere.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.core.ui.widget.EmptyStateView;
import ru.fenroria.news.lib.profile.R;

@SuppressWarnings("ALL")
public final class FragmentAboutCompanyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout aboutCompanyList;

  @NonNull
  public final EmptyStateView emptyStateView;

  private FragmentAboutCompanyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout aboutCompanyList, @NonNull EmptyStateView emptyStateView) {
    this.rootView = rootView;
    this.aboutCompanyList = aboutCompanyList;
    this.emptyStateView = emptyStateView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards only when asked. If attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_about_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutCompanyBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so breaking out of this block leaves id naming the
    // first view that was not found.
    missingId: {
      id = R.id.aboutCompanyList;
      LinearLayout aboutCompanyList = ViewBindings.findChildViewById(rootView, id);
      if (aboutCompanyList == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      EmptyStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentAboutCompanyBinding((CoordinatorLayout) rootView, aboutCompanyList,
          emptyStateView);
    }
    // Turns the numeric id into its package-qualified resource name so the error message shows
    // which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
