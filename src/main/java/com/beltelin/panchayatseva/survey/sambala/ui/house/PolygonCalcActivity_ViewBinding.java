/*
 * Binds the three @BindView fields of PolygonCalcActivity (the side-count picker, the container
 * for side inputs and the calculate button) and clears them on unbind. Binding must follow
 * setContentView, as it does in onCreate, so these ids resolve.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class PolygonCalcActivity_ViewBinding implements Unbinder {
    private PolygonCalcActivity target;

    public PolygonCalcActivity_ViewBinding(PolygonCalcActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PolygonCalcActivity_ViewBinding(PolygonCalcActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here, with the quoted field named in the
        // error.
        target.polygonSpinner = Utils.findRequiredViewAsType(source, R.id.polygon_counter_spinner, "field 'polygonSpinner'", AutoCompleteTextView.class);
        target.inputBlockWidget = Utils.findRequiredViewAsType(source, R.id.input_block_widget, "field 'inputBlockWidget'", LinearLayout.class);
        target.polygonCalButton = Utils.findRequiredViewAsType(source, R.id.calc_polygon, "field 'polygonCalButton'", Button.class);
    }

    @Override
    public void unbind() {
        PolygonCalcActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.polygonSpinner = null;
        target.inputBlockWidget = null;
        target.polygonCalButton = null;
    }
}
