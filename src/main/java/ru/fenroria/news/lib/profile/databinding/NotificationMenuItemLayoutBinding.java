/*
 * Binds a small layout with a FrameLayout root that holds a notification badge TextView. inflate
 * creates the view tree from the layout resource and passes it to bind. bind finds the badge by ID
 * among the root's descendants. If no badge is found, bind throws a NullPointerException naming
 * the missing ID instead of returning a binding.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.fenroria.news.lib.profile.R;

public final class NotificationMenuItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.notification_badge; the underscore ID becomes this camel-case field name.
   */
  @NonNull
  public final TextView notificationBadge;

  private NotificationMenuItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView notificationBadge) {
    this.rootView = rootView;
    this.notificationBadge = notificationBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is inflated detached and
   * then added with addView.
   */
  @NonNull
  public static NotificationMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_menu_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMenuItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup the labeled block is used: a null badge breaks to the throw, where
    // id still holds R.id.notification_badge.
    missingId: {
      id = R.id.notification_badge;
      TextView notificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadge == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the badge has been found.
      return new NotificationMenuItemLayoutBinding((FrameLayout) rootView, notificationBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
