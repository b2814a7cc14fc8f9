/*
 * Looks up each widget of the kolagaram entry form by resource id and stores it in the matching
 * field of a KolagaramFormActivity, then clears every one of those fields on unbind. The
 * one-argument constructor hands off to the two-argument one, using the window's decor view as the
 * root, so both ways of binding fill the same fields. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when the id is absent under the root or the view
 * cannot be cast, rather than leaving a field null. The binding's own target reference acts as its
 * state: non-null while bound, null after unbind.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.beltelin.panchayatseva.survey.sambala.R;

public class KolagaramFormActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it stays set from construction until unbind nulls
   * it, and that null is what makes a second unbind throw.
   */
  private KolagaramFormActivity target;

  /**
   * The decor view is the top of the activity's window hierarchy, so setContentView must already
   * have run, or every required lookup below fails.
   */
  @UiThread
  public KolagaramFormActivity_ViewBinding(KolagaramFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works with any root view, but every id bound here must exist somewhere under source with a
   * type the cast accepts, because none of the lookups is optional.
   */
  @UiThread
  public KolagaramFormActivity_ViewBinding(KolagaramFormActivity target, View source) {
    // The target is kept before any lookup so that unbind can later reach the same activity and
    // clear its fields.
    this.target = target;

    // The quoted description is used only in the exception message, naming the field whose view
    // was missing or had the wrong type.
    target.aAdharValue = Utils.findRequiredViewAsType(source, R.id.aAdharEdittxt, "field 'aAdharValue'", TextInputEditText.class);
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.nameEdittxt, "field 'ownerName'", TextInputEditText.class);
    target.surName = Utils.findRequiredViewAsType(source, R.id.surnameEdittxt, "field 'surName'", TextInputEditText.class);
    target.fatherOrSpouseName = Utils.findRequiredViewAsType(source, R.id.fatherNameEdittxt, "field 'fatherOrSpouseName'", TextInputEditText.class);
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.numberEdittxt, "field 'mobileNumber'", TextInputEditText.class);
    target.radioGender = Utils.findRequiredViewAsType(source, R.id.radioGender, "field 'radioGender'", RadioGroup.class);
    target.dobValue = Utils.findRequiredViewAsType(source, R.id.dobEdittxt, "field 'dobValue'", TextInputEditText.class);
    target.kolagaramName = Utils.findRequiredViewAsType(source, R.id.kolagaramNameEdittxt, "field 'kolagaramName'", TextInputEditText.class);
    target.kolagaramAddress = Utils.findRequiredViewAsType(source, R.id.kolagaramAddressEdittxt, "field 'kolagaramAddress'", TextInputEditText.class);
    target.gpSaction = Utils.findRequiredViewAsType(source, R.id.gpSactionEditTxt, "field 'gpSaction'", TextInputEditText.class);
    target.goodsvalue = Utils.findRequiredViewAsType(source, R.id.goodsvalueEditTxt, "field 'goodsvalue'", TextInputEditText.class);
    // The location widgets are bound as a plain LinearLayout and TextView, not as input layouts,
    // so the activity can only show, hide or relabel them.
    target.locationEnableWidget = Utils.findRequiredViewAsType(source, R.id.location_enable_widget, "field 'locationEnableWidget'", LinearLayout.class);
    target.gpsEnableText = Utils.findRequiredViewAsType(source, R.id.gps_enable_text, "field 'gpsEnableText'", TextView.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.latitudeEdittxt, "field 'latitude'", TextInputEditText.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.longitudeEdittxt, "field 'longitude'", TextInputEditText.class);
    target.captureImage = Utils.findRequiredViewAsType(source, R.id.capture_image, "field 'captureImage'", FloatingActionButton.class);
    // The id names a spinner, but the view is cast to AutoCompleteTextView, so the layout must
    // declare that class or a subclass, or binding throws.
    target.goodsType = Utils.findRequiredViewAsType(source, R.id.goodstypeSpinner, "field 'goodsType'", AutoCompleteTextView.class);
    // Bound as a TextInputLayout, the wrapper that carries hint and error text, not the text field
    // inside it.
    target.marriedStatusLayout = Utils.findRequiredViewAsType(source, R.id.marriedStatusLayout, "field 'marriedStatusLayout'", TextInputLayout.class);
    target.aadharWidget = Utils.findRequiredViewAsType(source, R.id.aadhar_widget, "field 'aadharWidget'", TextInputLayout.class);
    target.nameWidget = Utils.findRequiredViewAsType(source, R.id.name_widget, "field 'nameWidget'", TextInputLayout.class);
    target.surNameWidget = Utils.findRequiredViewAsType(source, R.id.surname_widget, "field 'surNameWidget'", TextInputLayout.class);
    target.fatherOrSpouseNameWidget = Utils.findRequiredViewAsType(source, R.id.father_or_spouse_widget, "field 'fatherOrSpouseNameWidget'", TextInputLayout.class);
    target.mobileNumberWidget = Utils.findRequiredViewAsType(source, R.id.mobile_number_widget, "field 'mobileNumberWidget'", TextInputLayout.class);
    // Unlike the other owner *Widget fields, genderWidget is a LinearLayout, because it wraps the
    // gender RadioGroup rather than a text field.
    target.genderWidget = Utils.findRequiredViewAsType(source, R.id.gender_widget, "field 'genderWidget'", LinearLayout.class);
    target.dobWidget = Utils.findRequiredViewAsType(source, R.id.dob_widget, "field 'dobWidget'", TextInputLayout.class);
    // Same cast as goodsType: a dropdown-style AutoCompleteTextView even though the id says
    // spinner.
    target.horsePower = Utils.findRequiredViewAsType(source, R.id.horsePowerTypeSpinner, "field 'horsePower'", AutoCompleteTextView.class);
    // CircularImageView comes from the com.mikhaellopez library; the layout must use that exact
    // class or a subclass for the cast.
    target.kolagaramImage = Utils.findRequiredViewAsType(source, R.id.kolagaram_image, "field 'kolagaramImage'", CircularImageView.class);
    target.kolagaramFormLayout = Utils.findRequiredViewAsType(source, R.id.kolagaram_form_main_layout, "field 'kolagaramFormLayout'", LinearLayout.class);
    target.motorCapacityWidget = Utils.findRequiredViewAsType(source, R.id.motor_capacity_widget, "field 'motorCapacityWidget'", TextInputLayout.class);
    target.kolagaramLongitudeWidget = Utils.findRequiredViewAsType(source, R.id.kolagaram_longitude_widget, "field 'kolagaramLongitudeWidget'", TextInputLayout.class);
    target.kolagaramLatitudeWidget = Utils.findRequiredViewAsType(source, R.id.kolagaram_latitude_widget, "field 'kolagaramLatitudeWidget'", TextInputLayout.class);
    target.kolagaramAnualTurnoverWidget = Utils.findRequiredViewAsType(source, R.id.kolagaram_AnualTurnover_widget, "field 'kolagaramAnualTurnoverWidget'", TextInputLayout.class);
    target.kolagaramGpSactionIdWidget = Utils.findRequiredViewAsType(source, R.id.kolagaram_gpSactionId_Widget, "field 'kolagaramGpSactionIdWidget'", TextInputLayout.class);
    target.kolagaramStreetWidget = Utils.findRequiredViewAsType(source, R.id.kolagaram_street_widget, "field 'kolagaramStreetWidget'", TextInputLayout.class);
    target.kolagaramNameWidget = Utils.findRequiredViewAsType(source, R.id.kolagaram_name_widget, "field 'kolagaramNameWidget'", TextInputLayout.class);
    target.kolagaramGoodsTypeWidget = Utils.findRequiredViewAsType(source, R.id.kolagaram_goods_type_widget, "field 'kolagaramGoodsTypeWidget'", TextInputLayout.class);
    // addOtherOwnerBtn is a LinearLayout, not a Button, so code using it may only rely on View
    // methods such as click listeners.
    target.addOtherOwnerBtn = Utils.findRequiredViewAsType(source, R.id.addOtherOwnerBtn, "field 'addOtherOwnerBtn'", LinearLayout.class);
    // The field name and the id differ; this is the ownerDetailsWidget container in the layout.
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.ownerDetailsWidget, "field 'parentLinearLayout'", LinearLayout.class);
    target.llScanQRLayout = Utils.findRequiredViewAsType(source, R.id.ll_scan_qr_wrapper, "field 'llScanQRLayout'", LinearLayout.class);
    // kolagaramNextBtn is the only field here bound as a Button.
    target.kolagaramNextBtn = Utils.findRequiredViewAsType(source, R.id.kolagaramNextBtn, "field 'kolagaramNextBtn'", Button.class);
    target.genderErrorMsg = Utils.findRequiredViewAsType(source, R.id.genderErrorMsg, "field 'genderErrorMsg'", TextView.class);
  }

  /**
   * Clears the binding and every bound field, and may run only once for each binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and the binding's own field is nulled before the fields
    // are cleared, so a repeated call reaches the exception instead of clearing twice.
    KolagaramFormActivity target = this.target;
    // A second unbind, or an unbind after the target was already cleared, throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so the view tree can be
    // collected; any activity code that reads these fields after unbind gets null.
    target.aAdharValue = null;
    target.ownerName = null;
    target.surName = null;
    target.fatherOrSpouseName = null;
    target.mobileNumber = null;
    target.radioGender = null;
    target.dobValue = null;
    target.kolagaramName = null;
    target.kolagaramAddress = null;
    target.gpSaction = null;
    target.goodsvalue = null;
    target.locationEnableWidget = null;
    target.gpsEnableText = null;
    target.latitude = null;
    target.longitude = null;
    target.captureImage = null;
    target.goodsType = null;
    target.marriedStatusLayout = null;
    target.aadharWidget = null;
    target.nameWidget = null;
    target.surNameWidget = null;
    target.fatherOrSpouseNameWidget = null;
    target.mobileNumberWidget = null;
    target.genderWidget = null;
    target.dobWidget = null;
    target.horsePower = null;
    target.kolagaramImage = null;
    target.kolagaramFormLayout = null;
    target.motorCapacityWidget = null;
    target.kolagaramLongitudeWidget = null;
    target.kolagaramLatitudeWidget = null;
    target.kolagaramAnualTurnoverWidget = null;
    target.kolagaramGpSactionIdWidget = null;
    target.kolagaramStreetWidget = null;
    target.kolagaramNameWidget = null;
    target.kolagaramGoodsTypeWidget = null;
    target.addOtherOwnerBtn = null;
    target.parentLinearLayout = null;
    target.llScanQRLayout = null;
    target.kolagaramNextBtn = null;
    target.genderErrorMsg = null;
  }
}
