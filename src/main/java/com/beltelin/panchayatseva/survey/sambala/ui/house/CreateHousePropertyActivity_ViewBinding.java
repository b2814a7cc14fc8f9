/*
 * Binds the views of the house property creation screen into fields of CreateHousePropertyActivity
 * and clears them again, in ButterKnife's binder form. The constructor looks up 18 views by layout
 * id and assigns them straight to the activity's fields. unbind nulls the same 18 fields in the
 * same order and can run only once per binder.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class CreateHousePropertyActivity_ViewBinding implements Unbinder {
  private CreateHousePropertyActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the first required lookup fails.
   */
  @UiThread
  public CreateHousePropertyActivity_ViewBinding(CreateHousePropertyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The two-argument form lets a caller search under any root view instead of the whole window.
   */
  @UiThread
  public CreateHousePropertyActivity_ViewBinding(CreateHousePropertyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the "field '...'" text, when
    // the id is absent under source or the view has another class.
    target.surveyPendingRadioGroup = Utils.findRequiredViewAsType(source, R.id.survey_pending_radiogroup, "field 'surveyPendingRadioGroup'", RadioGroup.class);
    target.addHouseholdsLayout = Utils.findRequiredViewAsType(source, R.id.addHouseholdsLayout, "field 'addHouseholdsLayout'", LinearLayout.class);
    target.addHouseButton = Utils.findRequiredViewAsType(source, R.id.create_house, "field 'addHouseButton'", ImageButton.class);
    target.createOwnerFamily = Utils.findRequiredViewAsType(source, R.id.create_households, "field 'createOwnerFamily'", ImageButton.class);
    target.addHouseBuildingsBtn = Utils.findRequiredViewAsType(source, R.id.create_house_buildings, "field 'addHouseBuildingsBtn'", ImageButton.class);
    // Each of the four RecyclerViews here has its own id (rvList, rvListHome, rvListHouseOwners,
    // rvListHouseBuildings), so each list field gets its own view.
    target.ownerFamilyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList,"field 'ownerFamilyRecyclerView'", RecyclerView.class);
    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvListHome, "field 'homeRecyclerView'", RecyclerView.class);
    target.addHouseLabel = Utils.findRequiredViewAsType(source, R.id.add_house_label, "field 'addHouseLabel'", TextView.class);
    target.addHouseOwnersBtn = Utils.findRequiredViewAsType(source, R.id.create_house_owners, "field 'addHouseOwnersBtn'", ImageButton.class);
    target.houseSurveyPendingNormalViewWidget = Utils.findRequiredViewAsType(source, R.id.house_survey_pending_widget_normal_view, "field 'houseSurveyPendingNormalViewWidget'", LinearLayout.class);
    target.houseSurveyPendingEditViewWidget = Utils.findRequiredViewAsType(source, R.id.house_survey_pending_widget_edit_view, "field 'houseSurveyPendingEditViewWidget'", LinearLayout.class);
    target.houseSrveyPendingValue = Utils.findRequiredViewAsType(source, R.id.house_survey_pending_value, "field 'houseSrveyPendingValue'", TextView.class);
    target.createHouseResponseMsgCardView = Utils.findRequiredViewAsType(source, R.id.createHousePropResponseMsgCardView, "field 'createHouseResponseMsgCardView'", CardView.class);
    target.responseErrorMsgWidget = Utils.findRequiredViewAsType(source, R.id.responseErrorMsgWidget, "field 'responseErrorMsgWidget'", LinearLayout.class);
    // R.id.add_househoulds_label must exist under that exact spelling in the layout resources, or
    // this line fails to compile.
    target.addOwnerFamilyLabel = Utils.findRequiredViewAsType(source, R.id.add_househoulds_label, "field 'addOwnerFamilyLabel'", TextView.class);
    target.houseDoneBtn = Utils.findRequiredViewAsType(source, R.id.houseDoneBtn, "field 'houseDoneBtn'", Button.class);
    target.ownerCitizenRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvListHouseOwners,"field 'ownerCitizenRecyclerView'", RecyclerView.class);
    // If any lookup above throws, the fields assigned before it keep their values and the
    // constructor fails, so no binder exists to clear them.
    target.houseBuildingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvListHouseBuildings,"field 'houseBuildingsRecyclerView'", RecyclerView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    CreateHousePropertyActivity target = this.target;
    // A second call finds null here and throws, so double unbinding shows up as an error instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity's fields from holding the old view tree after
    // unbinding; later use of them in the activity gets a NullPointerException.
    target.surveyPendingRadioGroup = null;
    target.addHouseholdsLayout = null;
    target.addHouseButton = null;
    target.createOwnerFamily = null;
    target.addHouseBuildingsBtn = null;
    target.ownerFamilyRecyclerView = null;
    target.homeRecyclerView = null;
    target.addHouseLabel = null;
    target.addHouseOwnersBtn = null;
    target.houseSurveyPendingNormalViewWidget = null;
    target.houseSurveyPendingEditViewWidget = null;
    target.houseSrveyPendingValue = null;
    target.createHouseResponseMsgCardView = null;
    target.responseErrorMsgWidget = null;
    target.addOwnerFamilyLabel = null;
    target.houseDoneBtn = null;
    target.ownerCitizenRecyclerView = null;
    target.houseBuildingsRecyclerView = null;

  }
}
