/*
 * Gives typed access to the options_list_row layout: a LinearLayout root with four required text
 * views under createOption, searchOption, updateOption and viewOption. inflate parses the layout
 * and passes the root to bind, which looks the four ids up in that order and either builds the
 * binding or throws, naming the first one absent.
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

import com.beltelin.panchayatseva.app.survey.sambala.R;

public final class OptionsListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createOption;

  @NonNull
  public final TextView searchOption;

  @NonNull
  public final TextView updateOption;

  @NonNull
  public final TextView viewOption;

  /**
   * Private, so instances exist only after bind has found all four text views, and none of the
   * public fields is null.
   */
  private OptionsListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView createOption,
      @NonNull TextView searchOption, @NonNull TextView updateOption,
      @NonNull TextView viewOption) {
    this.rootView = rootView;
    this.createOption = createOption;
    this.searchOption = searchOption;
    this.updateOption = updateOption;
    this.viewOption = viewOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent; its root gets no layout parameters until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate runs with attach false so it returns the row root that bind needs; the parent, if
    // any, only supplies layout parameters, and attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.options_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsListRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // to the exception below with its id.
    int id;
    missingId: {
      id = R.id.createOption;
      TextView createOption = ViewBindings.findChildViewById(rootView, id);
      if (createOption == null) {
        break missingId;
      }

      id = R.id.searchOption;
      TextView searchOption = ViewBindings.findChildViewById(rootView, id);
      if (searchOption == null) {
        break missingId;
      }

      id = R.id.updateOption;
      TextView updateOption = ViewBindings.findChildViewById(rootView, id);
      if (updateOption == null) {
        break missingId;
      }

      id = R.id.viewOption;
      TextView viewOption = ViewBindings.findChildViewById(rootView, id);
      if (viewOption == null) {
        break missingId;
      }

      // rootView must be the LinearLayout at the top of this layout, otherwise this cast throws
      // ClassCastException.
      return new OptionsListRowBinding((LinearLayout) rootView, createOption, searchOption,
          updateOption, viewOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
