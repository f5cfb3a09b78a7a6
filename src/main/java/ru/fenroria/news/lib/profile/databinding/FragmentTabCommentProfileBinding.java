/*
 * Binds the comment-tab layout, whose root is itself the RecyclerView, so bind does no ID lookup.
 * It casts the root once and stores the same object both as the root and as listComment.
 */
package ru.fenroria.news.lib.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.fenroria.news.lib.profile.R;

public final class FragmentTabCommentProfileBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView listComment;

  private FragmentTabCommentProfileBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView listComment) {
    this.rootView = rootView;
    this.listComment = listComment;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabCommentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabCommentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_comment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabCommentProfileBinding bind(@NonNull View rootView) {
    // Without this check, a null rootView would pass both casts and produce a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // listComment and the root are the same object. A root of any other class throws
    // ClassCastException here.
    RecyclerView listComment = (RecyclerView) rootView;

    return new FragmentTabCommentProfileBinding((RecyclerView) rootView, listComment);
  }
}
