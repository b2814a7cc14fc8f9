/*
 * Connects the house-partition form of HousePartitionsActivity to its views. These are the
 * building number, roof type, floor type, construction status and age, and the plinth length,
 * breadth and area inputs with their TextInputLayout wrappers. They also include a block container
 * with an add-floor button, site measurement labels, a suggestion card, a construction-date radio
 * group and a save button. The constructors resolve every id against one root view and store each
 * result directly in the activity's field. unbind sets those same twenty-nine fields to null and
 * detaches the activity; after that, a second unbind throws.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.survey.sambala.R;

public class HousePartitionsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind. Its null state is how unbind
     * detects a repeat call.
     */
    private HousePartitionsActivity target;

    /**
     * Uses the window's decor view as the search root. The activity's layout must already be
     * inflated by setContentView before this runs.
     */
    public HousePartitionsActivity_ViewBinding(HousePartitionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HousePartitionsActivity_ViewBinding(HousePartitionsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not under source or the view found is not
        // of the requested class, and the quoted text names the field in that error. A field added
        // here needs its id to exist in the layout.
        target.buildingNumber = Utils.findRequiredViewAsType(source, R.id.buildingNumberEditText, "field 'buildingNumber'", TextInputEditText.class);
        // Roof type and construction status are bound as AutoCompleteTextView, not as text inputs
        // like the fields around them.
        target.houseRoofType = Utils.findRequiredViewAsType(source, R.id.housetypeTypeSpinner, "field 'houseRoofType'", AutoCompleteTextView.class);
        target.buildingFloorType = Utils.findRequiredViewAsType(source, R.id.buildingFloorTypeEditText, "field 'buildingFloorType'", TextInputEditText.class);
        target.constructionStatus = Utils.findRequiredViewAsType(source, R.id.constructionStatusSpinner, "field 'constructionStatus'", AutoCompleteTextView.class);
        // The class passed for each field must match the view the layout declares for that id, or
        // binding fails. For example, constructionAge is bound as a TextInputEditText.
        target.constructionAge = Utils.findRequiredViewAsType(source, R.id.constructionAgeSpinner, "field 'constructionAge'", TextInputEditText.class);
        target.plinthAreaField = Utils.findRequiredViewAsType(source, R.id.plinthEdittxt, "field 'plinthAreaField'", TextInputEditText.class);
        target.plinthAreaLength = Utils.findRequiredViewAsType(source, R.id.plinthLengthEdittxt, "field 'plinthAreaLength'", TextInputEditText.class);
        target.plinthAreaBreadth = Utils.findRequiredViewAsType(source, R.id.plinthBreadthEdittxt, "field 'plinthAreaBreadth'", TextInputEditText.class);
        target.addFloorBlockButton = Utils.findRequiredViewAsType(source, R.id.addFloorBlock, "field 'addFloorBlockButton'", Button.class);
        target.partitionBuildingNumberWidget = Utils.findRequiredViewAsType(source, R.id.partition_house_building_number_widget, "field 'partitionBuildingNumberWidget'", TextInputLayout.class);
        target.houseRoofTypeWidget = Utils.findRequiredViewAsType(source, R.id.house_roof_type_widget, "field 'houseRoofTypeWidget'", TextInputLayout.class);
        target.buildingFloorTypeWidget = Utils.findRequiredViewAsType(source, R.id.house_building_floor_type_widget, "field 'buildingFloorTypeWidget'", TextInputLayout.class);
        target.constructionStatusWidget = Utils.findRequiredViewAsType(source, R.id.house_construction_status_widget, "field 'constructionStatusWidget'", TextInputLayout.class);
        target.constructionAgeWidget = Utils.findRequiredViewAsType(source, R.id.house_construction_age_widget, "field 'constructionAgeWidget'", TextInputLayout.class);
        target.plinthLengthWidget = Utils.findRequiredViewAsType(source, R.id.house_plinth_length_widget, "field 'plinthLengthWidget'", TextInputLayout.class);
        target.plinthBreadthWidget = Utils.findRequiredViewAsType(source, R.id.house_plinth_breadth_widget, "field 'plinthBreadthWidget'", TextInputLayout.class);
        target.plinthAreaWidget = Utils.findRequiredViewAsType(source, R.id.house_plinth_area_widget, "field 'plinthAreaWidget'", TextInputLayout.class);
        // Only the container bound from blockWidget is bound here. Views added inside it later are
        // neither looked up nor cleared by this class.
        target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.blockWidget, "field 'parentLinearLayout'", LinearLayout.class);
        // Site length, breadth, area and total plinth area are plain TextView labels, separate
        // from the editable plinth inputs above.
        target.siteLengthValue = Utils.findRequiredViewAsType(source, R.id.siteLengthValue, "field 'siteLengthValue'", TextView.class);
        target.siteBreadthValue = Utils.findRequiredViewAsType(source, R.id.siteBreadthValue, "field 'siteBreadthValue'", TextView.class);
        target.siteAreaValue = Utils.findRequiredViewAsType(source, R.id.siteAreaValue, "field 'siteAreaValue'", TextView.class);
        target.totalPlinthAreaValue = Utils.findRequiredViewAsType(source, R.id.totalPlinthAreaValue, "field 'totalPlinthAreaValue'", TextView.class);
        target.siteLengthLayout = Utils.findRequiredViewAsType(source, R.id.siteLengthLayout, "field 'siteLengthLayout'", LinearLayout.class);
        target.siteBreadthLayout = Utils.findRequiredViewAsType(source, R.id.siteBreadthLayout, "field 'siteBreadthLayout'", LinearLayout.class);
        // The suggestion card and the text inside it are bound separately, from two different ids.
        target.addFloorSuggMsgWidget = Utils.findRequiredViewAsType(source, R.id.addFloorSuggMsgWidget, "field 'addFloorSuggMsgWidget'", CardView.class);
        target.addFloorButtonSuggestionMsg = Utils.findRequiredViewAsType(source, R.id.addFloorButtonSuggestionMsg, "field 'addFloorButtonSuggestionMsg'", TextView.class);
        target.constructionDateRadioLayout = Utils.findRequiredViewAsType(source, R.id.constructionDateRadioLayout, "field 'constructionDateRadioLayout'", LinearLayout.class);
        target.radioGroupConstructionDate = Utils.findRequiredViewAsType(source, R.id.radioGroupConstructionDate, "field 'radioGroupConstructionDate'", RadioGroup.class);
        target.partitionsSaveBtn = Utils.findRequiredViewAsType(source, R.id.partitionsSaveBtn, "field 'partitionsSaveBtn'", Button.class);
    }

    @Override
    public void unbind() {
        HousePartitionsActivity target = this.target;
        // this.target is cleared before the fields, so any later call to unbind fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the order they were bound. The order carries no dependency; what
        // matters is that every bound field is cleared, so no view reference outlives the binding.
        target.buildingNumber = null;
        target.houseRoofType = null;
        target.buildingFloorType = null;
        target.constructionStatus = null;
        target.constructionAge = null;
        target.plinthAreaField = null;
        target.plinthAreaLength = null;
        target.plinthAreaBreadth = null;
        target.addFloorBlockButton = null;
        target.partitionBuildingNumberWidget = null;
        target.houseRoofTypeWidget = null;
        target.buildingFloorTypeWidget = null;
        target.constructionStatusWidget = null;
        target.constructionAgeWidget = null;
        target.plinthLengthWidget = null;
        target.plinthBreadthWidget = null;
        target.plinthAreaWidget = null;
        target.parentLinearLayout = null;
        target.siteLengthValue = null;
        target.siteBreadthValue = null;
        target.siteAreaValue = null;
        target.totalPlinthAreaValue = null;
        target.siteLengthLayout = null;
        target.siteBreadthLayout = null;
        target.addFloorSuggMsgWidget = null;
        target.addFloorButtonSuggestionMsg = null;
        target.constructionDateRadioLayout = null;
        target.radioGroupConstructionDate = null;
        target.partitionsSaveBtn = null;
    }
}
