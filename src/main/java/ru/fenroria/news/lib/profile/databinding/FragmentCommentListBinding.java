/*
 * Holds typed references to the comment-list screen: app bar, toolbar, swipe-to-refresh wrapper,
 * comment list, empty state, progress bar, comment button with its text, and a PopUpHelper. bind
 * treats the root itself as the answer-comment container and resolves the other eight children by
 * id. It throws at the first missing child, naming its id. Both inflate overloads build the layout
 * and then go through bind.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.fenroria.news.lib.core.ui.PopUpHelper;
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView;
import ru.fenroria.news.lib.profile.R;

@SuppressWarnings("ALL")
public final class FragmentCommentListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root here instead of searching
   * for a child.
   */
  @NonNull
  public final CoordinatorLayout answerCommentContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout commentButton;

  @NonNull
  public final TextView commentButtonText;

  @NonNull
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final EmptyStateView emptyStateView;

  @NonNull
  public final PopUpHelper popupHelper;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentCommentListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout answerCommentContainer, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout commentButton, @NonNull TextView commentButtonText,
      @NonNull RecyclerView commentsRecyclerView, @NonNull EmptyStateView emptyStateView,
      @NonNull PopUpHelper popupHelper, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.answerCommentContainer = answerCommentContainer;
    this.appBar = appBar;
    this.commentButton = commentButton;
    this.commentButtonText = commentButtonText;
    this.commentsRecyclerView = commentsRecyclerView;
    this.emptyStateView = emptyStateView;
    this.popupHelper = popupHelper;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; the root is added to it
    // afterwards only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException rather than the missing-view exception.
      CoordinatorLayout answerCommentContainer = (CoordinatorLayout) rootView;

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.commentButton;
      LinearLayout commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.commentButtonText;
      TextView commentButtonText = ViewBindings.findChildViewById(rootView, id);
      if (commentButtonText == null) {
        break missingId;
      }

      id = R.id.commentsRecyclerView;
      RecyclerView commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      EmptyStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      // The field is popupHelper but the layout id is popup_helper, so renaming either side means
      // updating this lookup too.
      id = R.id.popup_helper;
      PopUpHelper popupHelper = ViewBindings.findChildViewById(rootView, id);
      if (popupHelper == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as answerCommentContainer.
      return new FragmentCommentListBinding((CoordinatorLayout) rootView,
          answerCommentContainer, appBar, commentButton, commentButtonText, commentsRecyclerView,
          emptyStateView, popupHelper, progressBar, swipeRefreshLayout, toolbar);
    }
    // id holds the lookup that failed, and getResourceName turns it into the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
