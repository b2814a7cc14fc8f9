/*
 * Holds typed references to the CardView root of the kolagaram_list_item layout and its nine child
 * views, so callers do not repeat id lookups. Both inflate overloads parse the layout and hand its
 * root to bind. bind resolves each child and passes all of them to the private constructor, or
 * throws instead. The object keeps no state beyond these final references, and getRoot returns the
 * card that callers place in a list or container.
 */
package com.beltelin.panchayatseva.app.survey.sambala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltelin.panchayatseva.app.survey.sambala.R;

public final class KolagaramListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as CardView because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView gpSanctionId;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView kolagaramCategoryType;

  /**
   * Typed as plain View, so bind accepts any view class under the kolagaram_dataupload_indicator
   * id.
   */
  @NonNull
  public final View kolagaramDatauploadIndicator;

  @NonNull
  public final TextView kolagaramName;

  @NonNull
  public final LinearLayout kolagaramViewForeground;

  @NonNull
  public final LinearLayout removeView;

  /**
   * Private, so instances come only from bind after every child was found, which keeps all public
   * fields non-null.
   */
  private KolagaramListItemBinding(@NonNull CardView rootView, @NonNull TextView address,
      @NonNull ImageView deleteImage, @NonNull TextView gpSanctionId, @NonNull ImageView image,
      @NonNull TextView kolagaramCategoryType, @NonNull View kolagaramDatauploadIndicator,
      @NonNull TextView kolagaramName, @NonNull LinearLayout kolagaramViewForeground,
      @NonNull LinearLayout removeView) {
    this.rootView = rootView;
    this.address = address;
    this.deleteImage = deleteImage;
    this.gpSanctionId = gpSanctionId;
    this.image = image;
    this.kolagaramCategoryType = kolagaramCategoryType;
    this.kolagaramDatauploadIndicator = kolagaramDatauploadIndicator;
    this.kolagaramName = kolagaramName;
    this.kolagaramViewForeground = kolagaramViewForeground;
    this.removeView = removeView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KolagaramListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so LayoutInflater builds no layout parameters for the root until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KolagaramListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout parameters; attaching
    // is left to the next step so that inflate returns the layout root itself, not parent, for
    // bind, and that step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.kolagaram_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KolagaramListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // to the exception below with its id.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.delete_image;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.gp_sanction_id;
      TextView gpSanctionId = ViewBindings.findChildViewById(rootView, id);
      if (gpSanctionId == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kolagaram_Category_type;
      TextView kolagaramCategoryType = ViewBindings.findChildViewById(rootView, id);
      if (kolagaramCategoryType == null) {
        break missingId;
      }

      id = R.id.kolagaram_dataupload_indicator;
      View kolagaramDatauploadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (kolagaramDatauploadIndicator == null) {
        break missingId;
      }

      id = R.id.kolagaram_name;
      TextView kolagaramName = ViewBindings.findChildViewById(rootView, id);
      if (kolagaramName == null) {
        break missingId;
      }

      id = R.id.kolagaram_view_foreground;
      LinearLayout kolagaramViewForeground = ViewBindings.findChildViewById(rootView, id);
      if (kolagaramViewForeground == null) {
        break missingId;
      }

      id = R.id.removeView;
      LinearLayout removeView = ViewBindings.findChildViewById(rootView, id);
      if (removeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not the card at the top of this layout,
      // for instance when bind is handed one of its children.
      return new KolagaramListItemBinding((CardView) rootView, address, deleteImage, gpSanctionId,
          image, kolagaramCategoryType, kolagaramDatauploadIndicator, kolagaramName,
          kolagaramViewForeground, removeView);
    }
    // Example: if address and delete_image are found but gp_sanction_id is absent, id still holds
    // R.id.gp_sanction_id at the break, so the message names that entry and the later ids are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
