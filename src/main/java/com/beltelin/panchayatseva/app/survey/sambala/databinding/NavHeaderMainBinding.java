/*
 * Gives typed access to the nav_header_main layout: a LinearLayout root with two text views and a
 * CircularImageView from the com.mikhaellopez library. inflate parses the layout and passes its
 * root to bind, which resolves the three ids in order and either constructs the binding or throws,
 * naming the first missing one.
 */
package com.beltelin.panchayatseva.app.survey.sambala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.beltelin.panchayatseva.app.survey.sambala.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView designationSubtitle;

  /**
   * bind assigns the lookup result to a CircularImageView variable, so a view of another class
   * under R.id.imageView makes bind throw ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final CircularImageView imageView;

  @NonNull
  public final TextView nameTitle;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView designationSubtitle, @NonNull CircularImageView imageView,
      @NonNull TextView nameTitle) {
    this.rootView = rootView;
    this.designationSubtitle = designationSubtitle;
    this.imageView = imageView;
    this.nameTitle = nameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached header with no parent, so its root gets no layout parameters until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater fit the root's layout parameters
    // to that parent while still returning the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // to the exception below with its id.
    int id;
    missingId: {
      id = R.id.designation_subtitle;
      TextView designationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (designationSubtitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      CircularImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's LinearLayout root.
      return new NavHeaderMainBinding((LinearLayout) rootView, designationSubtitle, imageView,
          nameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
