/*
 * Binds the view_app_rate layout: a ConstraintLayout root with four required children, a divider,
 * two buttons and a question text. bind resolves them in order and throws on the first one absent,
 * and both inflate overloads route through bind, so every instance is complete. The root is also
 * exposed as appRateContainer.
 */
package ru.fenroria.news.lib.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.fenroria.news.lib.core.R;

public final class ViewAppRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root; bind casts it rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout appRateContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView question;

  private ViewAppRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appRateContainer, @NonNull View bottomDivider,
      @NonNull MaterialButton negativeButton, @NonNull Button positiveButton,
      @NonNull TextView question) {
    this.rootView = rootView;
    this.appRateContainer = appRateContainer;
    this.bottomDivider = bottomDivider;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.question = question;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so root is the layout's own top view; attaching afterwards
    // through addView keeps bind from receiving the parent instead.
    View root = inflater.inflate(R.layout.view_app_rate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppRateBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      // The cast comes first and sits outside the null checks, so a root of another type fails
      // with ClassCastException before any child is searched.
      ConstraintLayout appRateContainer = (ConstraintLayout) rootView;

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      return new ViewAppRateBinding((ConstraintLayout) rootView, appRateContainer, bottomDivider,
          negativeButton, positiveButton, question);
    }
    // Example: when bottomDivider and negativeButton are found but positiveButton is not, id is
    // R.id.positiveButton and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
