/*
 * Holds typed references to the views of the polygon calculation layout, a ScrollView root with
 * seven required children. Both inflate methods build the view tree and pass it to bind, and
 * callers can also call bind on a tree they already have. bind looks up each id in a fixed order
 * and builds an instance only when every view is found. As a result every public field is non-null
 * for the object's lifetime, and the private constructor is reached only through bind.
 */
package com.beltelin.panchayatseva.app.survey.sambala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.app.survey.sambala.R;

public final class ActivityPolygonCalcBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout blockView;

  @NonNull
  public final Button calcPolygon;

  @NonNull
  public final TextInputLayout housePlinthLengthWidget;

  @NonNull
  public final TextInputLayout houseRoofTypeWidget;

  @NonNull
  public final LinearLayout inputBlockWidget;

  @NonNull
  public final TextInputEditText plinthLengthEdittxt;

  @NonNull
  public final AutoCompleteTextView polygonCounterSpinner;

  private ActivityPolygonCalcBinding(@NonNull ScrollView rootView, @NonNull LinearLayout blockView,
      @NonNull Button calcPolygon, @NonNull TextInputLayout housePlinthLengthWidget,
      @NonNull TextInputLayout houseRoofTypeWidget, @NonNull LinearLayout inputBlockWidget,
      @NonNull TextInputEditText plinthLengthEdittxt,
      @NonNull AutoCompleteTextView polygonCounterSpinner) {
    this.rootView = rootView;
    this.blockView = blockView;
    this.calcPolygon = calcPolygon;
    this.housePlinthLengthWidget = housePlinthLengthWidget;
    this.houseRoofTypeWidget = houseRoofTypeWidget;
    this.inputBlockWidget = inputBlockWidget;
    this.plinthLengthEdittxt = plinthLengthEdittxt;
    this.polygonCounterSpinner = polygonCounterSpinner;
  }

  /**
   * Returns the root as a ScrollView instead of the plain View declared by ViewBinding, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolygonCalcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolygonCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which is the view bind needs. A given parent still supplies layout params. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_polygon_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolygonCalcBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so after a break it names exactly
    // the missing view. The lookups stop at the first failure: if calc_polygon is absent, the
    // exception names calc_polygon and the five later ids are never checked.
    int id;
    missingId: {
      id = R.id.blockView;
      LinearLayout blockView = ViewBindings.findChildViewById(rootView, id);
      if (blockView == null) {
        break missingId;
      }

      id = R.id.calc_polygon;
      Button calcPolygon = ViewBindings.findChildViewById(rootView, id);
      if (calcPolygon == null) {
        break missingId;
      }

      id = R.id.house_plinth_length_widget;
      TextInputLayout housePlinthLengthWidget = ViewBindings.findChildViewById(rootView, id);
      if (housePlinthLengthWidget == null) {
        break missingId;
      }

      id = R.id.house_roof_type_widget;
      TextInputLayout houseRoofTypeWidget = ViewBindings.findChildViewById(rootView, id);
      if (houseRoofTypeWidget == null) {
        break missingId;
      }

      id = R.id.input_block_widget;
      LinearLayout inputBlockWidget = ViewBindings.findChildViewById(rootView, id);
      if (inputBlockWidget == null) {
        break missingId;
      }

      id = R.id.plinthLengthEdittxt;
      TextInputEditText plinthLengthEdittxt = ViewBindings.findChildViewById(rootView, id);
      if (plinthLengthEdittxt == null) {
        break missingId;
      }

      id = R.id.polygon_counter_spinner;
      AutoCompleteTextView polygonCounterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (polygonCounterSpinner == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new ActivityPolygonCalcBinding((ScrollView) rootView, blockView, calcPolygon,
          housePlinthLengthWidget, houseRoofTypeWidget, inputBlockWidget, plinthLengthEdittxt,
          polygonCounterSpinner);
    }
    // Reached only through a break. getResourceName turns the int id into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
