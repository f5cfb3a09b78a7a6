/*
 * Binds a layout with a FrameLayout root that contains an icon ImageView and a title TextView.
 * inflate builds the tree and passes it to bind. bind looks up linkIcon and then linkTitle. The
 * binding is constructed only when both are present; otherwise bind throws, naming the first
 * missing ID.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.profile.R;

public final class ViewAppLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final TextView linkTitle;

  private ViewAppLinkBinding(@NonNull FrameLayout rootView, @NonNull ImageView linkIcon,
      @NonNull TextView linkTitle) {
    this.rootView = rootView;
    this.linkIcon = linkIcon;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false, so the parent only lends layout params. When
   * attachToParent is true the root is added explicitly, so a non-null parent is required in that
   * case.
   */
  @NonNull
  public static ViewAppLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_app_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppLinkBinding bind(@NonNull View rootView) {
    int id;
    // If linkIcon is missing, the break fires before linkTitle is searched. The message then names
    // linkIcon even when both views are absent.
    missingId: {
      id = R.id.linkIcon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.linkTitle;
      TextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ViewAppLinkBinding((FrameLayout) rootView, linkIcon, linkTitle);
    }
    // id holds the ID of the failed lookup; the resource name makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
