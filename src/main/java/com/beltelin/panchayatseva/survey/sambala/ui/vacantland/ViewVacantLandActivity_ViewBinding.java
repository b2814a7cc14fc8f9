/*
 * Wires the vacant-land detail screen's views into fields of ViewVacantLandActivity and clears
 * them again. A constructor looks up each view by its layout id in a root view, casts it, and
 * assigns it straight to a field on the activity. unbind() later sets every one of those fields to
 * null. Binding must happen after the activity's layout is in place, because every lookup is
 * required. unbind() may run only once per binding instance.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

/**
 * Implements Unbinder so the activity can keep this object and call unbind() when its views should
 * no longer be referenced.
 */
public class ViewVacantLandActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is set to null in unbind(), and that null is how a
   * repeated unbind() is detected.
   */
  private ViewVacantLandActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found. The window and its content view must already exist when this runs.
   */
  public ViewVacantLandActivity_ViewBinding(ViewVacantLandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Only views inside source can be found, so passing a
   * sub-view limits the lookups to that subtree.
   */
  public ViewVacantLandActivity_ViewBinding(ViewVacantLandActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source, ButterKnife throws and puts the
    // quoted field description in the message. The class argument fixes the type the view is cast
    // to.
    target.vacantLandImage = Utils.findRequiredViewAsType(source, R.id.vacantLandCaptureimage, "field 'vacantLandImage'", ImageView.class);
    target.vacantLandName = Utils.findRequiredViewAsType(source, R.id.vacantLandNameLabel, "field 'vacantLandName'", TextView.class);
    target.streetName = Utils.findRequiredViewAsType(source, R.id.vacantLandStreetNameLabel, "field 'streetName'", TextView.class);
    // Several layout ids differ from the field names they fill, for example gpblockValueLabel
    // feeding blockWard. Renaming an id in the layout means changing it here, not just in the
    // activity.
    target.blockWard = Utils.findRequiredViewAsType(source, R.id.gpblockValueLabel, "field 'blockWard'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.vacantLandAreaLabel, "field 'area'", TextView.class);
    target.areaLabel = Utils.findRequiredViewAsType(source, R.id.vacantLandAreaTitle, "field 'areaLabel'", TextView.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.latitudeLabel, "field 'latitude'", TextView.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.longitudeLabel, "field 'longitude'", TextView.class);
    target.surveyStartTime = Utils.findRequiredViewAsType(source, R.id.surveyStartTimeLabel, "field 'surveyStartTime'", TextView.class);
    target.surveyEndTime = Utils.findRequiredViewAsType(source, R.id.surveyEndTimeLabel, "field 'surveyEndTime'", TextView.class);
    target.viewVacantLanndLayout = Utils.findRequiredViewAsType(source, R.id.view_vacant_land_main_layout, "field 'viewVacantLanndLayout'", LinearLayout.class);
    target.vacantLandPropResponseMsgCardView = Utils.findRequiredViewAsType(source, R.id.vacantLandPropResponseMsgCardView, "field 'vacantLandPropResponseMsgCardView'", CardView.class);
    target.vacantLandCategoryLabel = Utils.findRequiredViewAsType(source, R.id.vacantLandCategoryLabel, "field 'vacantLandCategoryLabel'", TextView.class);
    target.vacantLandSubCategoryLabel = Utils.findRequiredViewAsType(source, R.id.vacantLandSubCategoryLabel, "field 'vacantLandSubCategoryLabel'", TextView.class);
    target.vacantLandSubCategoryLayout = Utils.findRequiredViewAsType(source, R.id.vacantLandSubCategoryLayout, "field 'vacantLandSubCategoryLayout'", LinearLayout.class);
    target.responseErrorMsgWidget = Utils.findRequiredViewAsType(source, R.id.responseErrorMsgWidget, "field 'responseErrorMsgWidget'", LinearLayout.class);
    target.landMeasurementTypeValue = Utils.findRequiredViewAsType(source, R.id.landMeasurementTypeValue, "field 'landMeasurementTypeValue'", TextView.class);
    target.siteLengthLayout = Utils.findRequiredViewAsType(source, R.id.siteLengthLayout, "field 'siteLengthLayout'", LinearLayout.class);
    target.siteBreadthLayout = Utils.findRequiredViewAsType(source, R.id.siteBreadthLayout, "field 'siteBreadthLayout'", LinearLayout.class);
    target.siteAreaLength = Utils.findRequiredViewAsType(source, R.id.siteAreaLengthValueLabel, "field 'siteAreaLength'", TextView.class);
    target.siteAreaBreadth = Utils.findRequiredViewAsType(source, R.id.siteAreaBreadthValueLabel, "field 'siteAreaBreadth'", TextView.class);
    target.measurementValueLabel = Utils.findRequiredViewAsType(source, R.id.measurementValueLabel, "field 'measurementValueLabel'", TextView.class);
    target.measurementValueTitle = Utils.findRequiredViewAsType(source, R.id.measurementValueTitle, "field 'measurementValueTitle'", TextView.class);
    target.measurementValueLayout = Utils.findRequiredViewAsType(source, R.id.measurementValueLayout, "field 'measurementValueLayout'", LinearLayout.class);
    // This id is cast to LinearLayout, so the view in the layout must be a LinearLayout or a
    // subclass of it. The activity field must also accept that type.
    target.ownerDetailsTextView = Utils.findRequiredViewAsType(source, R.id.owner_details_tv, "field 'ownerDetailsTextView'", LinearLayout.class);
    target.ownerDetailsLayout = Utils.findRequiredViewAsType(source, R.id.vacant_owner_details_layout, "field 'ownerDetailsLayout'", LinearLayout.class);
    // Every field assigned in this constructor needs a matching null assignment in unbind(). A new
    // binding added here should be added there as well.
    target.vacantFinishBtn = Utils.findRequiredViewAsType(source, R.id.vacantFinishButton, "field 'vacantFinishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any views are released. A
    // second call then sees null and throws instead of running the clearing twice.
    ViewVacantLandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views. After this, reading any
    // of them from the activity yields null until a new binding is made.
    target.vacantLandImage = null;
    target.vacantLandName = null;
    target.streetName = null;
    target.blockWard = null;
    target.area = null;
    target.areaLabel = null;
    target.latitude = null;
    target.longitude = null;
    target.surveyStartTime = null;
    target.surveyEndTime = null;
    target.viewVacantLanndLayout = null;
    target.vacantLandPropResponseMsgCardView = null;
    target.vacantLandCategoryLabel = null;
    target.vacantLandSubCategoryLabel = null;
    target.vacantLandSubCategoryLayout = null;
    target.responseErrorMsgWidget = null;
    target.landMeasurementTypeValue = null;
    target.siteLengthLayout = null;
    target.siteBreadthLayout = null;
    target.siteAreaLength = null;
    target.siteAreaBreadth = null;
    target.measurementValueLabel = null;
    target.measurementValueTitle = null;
    target.measurementValueLayout = null;
    target.ownerDetailsTextView = null;
    target.ownerDetailsLayout = null;
    target.vacantFinishBtn = null;
  }
}
