/*
 * Binds the layout_dailog layout, a CardView root holding one required ImageView under
 * delete_image. inflate parses the layout and passes the root to bind, which looks up that child
 * and either builds the binding or throws an exception naming the missing id.
 */
package com.beltelin.panchayatseva.app.survey.sambala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltelin.panchayatseva.app.survey.sambala.R;

public final class LayoutDailogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView deleteImage;

  /**
   * Reached only from bind once deleteImage was found, so the field is never null.
   */
  private LayoutDailogBinding(@NonNull CardView rootView, @NonNull ImageView deleteImage) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching waits for the next step, which
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDailogBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.delete_image;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      // rootView must be the CardView root of this layout, or the cast throws ClassCastException.
      return new LayoutDailogBinding((CardView) rootView, deleteImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
