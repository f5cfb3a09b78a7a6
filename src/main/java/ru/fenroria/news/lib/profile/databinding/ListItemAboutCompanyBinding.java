/*
 * Binds a layout whose whole content is a single TextView. The binding has no child fields, and
 * getRoot returns that TextView directly. bind only checks for null and casts; it does no ID
 * lookups.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.fenroria.news.lib.profile.R;

public final class ListItemAboutCompanyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemAboutCompanyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAboutCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAboutCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_about_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAboutCompanyBinding bind(@NonNull View rootView) {
    // Checked explicitly because a Java caller can still pass null despite the annotation. Casting
    // null would succeed and leave a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a TextView fails this cast with ClassCastException.
    return new ListItemAboutCompanyBinding((TextView) rootView);
  }
}
