/*
 * Computes the area of a regular polygon from side lengths the user types in, and returns it to
 * the activity that started this one. The user picks a side count from a single-choice dialog, and
 * picking rebuilds one input block per side inside inputBlockWidget. The calculate button reads
 * those blocks, sums the lengths as a perimeter and applies the regular-polygon area formula. It
 * then returns POLYGON_AREA together with the caller's REQ_CODE through setResult and finishes. A
 * parse or lookup failure is shown in a dialog instead, and the screen stays open.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.beltelin.panchayatseva.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.util.ArrayList;
import java.util.List;

public class PolygonCalcActivity extends BaseActivity {

    private static final String TAG = "Polygon";

    @BindView(R.id.polygon_counter_spinner)
    AutoCompleteTextView polygonSpinner;

    @BindView(R.id.input_block_widget)
    LinearLayout inputBlockWidget;

    @BindView(R.id.calc_polygon)
    Button polygonCalButton;

    /**
     * The request code the caller passed under REQ_CODE, or 0 when that extra is absent. It is
     * echoed back in the result so the caller can match it.
     */
    int reqCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polygon_calc);
        ButterKnife.bind(this);
        reqCode = getIntent().getIntExtra("REQ_CODE", 0);
        setView();
        actionBar.setTitle(getResources().getString(R.string.area_calc));
    }

    private void setView() {
        // The count shown before any choice is made. renderInputFields runs only after a value is
        // picked in the dialog.
        polygonSpinner.setText("1");
        polygonSpinner.setOnClickListener(v -> {
            try {
                showSpinnerDialog(v,
                        getResources().getStringArray(R.array.gpblockno_arrays),
                        polygonSpinner,
                        getResources().getString(R.string.road_type), PolygonCalcActivity.this);
            } catch (ActivityException e) {
                // A failure to open the picker is only logged, and the side count stays unchanged.
                e.printStackTrace();
            }
        });
        polygonCalButton.setOnClickListener(v -> {
            getLenghtvalues();
        });
    }

    /**
     * Reads the first n children of inputBlockWidget, where n is the parsed side count. The count
     * text and the number of rendered blocks must therefore agree.
     */
    private void getLenghtvalues() {
        try {
            List<String> listdata = new ArrayList<String>();
            double sum = 0;
            // The side count is parsed again on every iteration. A non-numeric value throws and
            // lands in the catch below.
            for (int i = 0; i < Integer.parseInt(polygonSpinner.getText().toString()); i++) {
                View blockView = inputBlockWidget.getChildAt(i);
                TextInputEditText buildingLength = blockView.findViewById(R.id.lengthOfSideEditText);
                String data = buildingLength.getText().toString().trim();
                listdata.add(data);
            }

            for (String result : listdata) {
                // An empty or non-numeric length throws NumberFormatException here, which the
                // catch turns into an error dialog instead of a result.
                sum += Double.parseDouble(result);
            }
            Log.i("Result==", sum + "");
            double count = Integer.parseInt(polygonSpinner.getText().toString());
            // 180/n degrees equals π/n radians, the angle whose tangent the area formula takes.
            double angleDegrees = 180 / count;
            // Example: 4 sides of 5 give sum 20 and an angle of 45°, whose tan is 1, so the result
            // is 20 * 20 / (4 * 4 * 1) = 25.
            double final_area = ((sum * sum) / (4 * count * Math.tan(Math.toRadians(angleDegrees))));
            Log.i("Area of polygon is:", final_area + "");
            Intent intent = new Intent();
            // The area is passed as a String, so the caller has to parse it back into a number.
            intent.putExtra("POLYGON_AREA", String.valueOf(final_area));
            intent.putExtra("REQ_CODE", reqCode);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            // Every exception from parsing or view lookup ends here. setResult and finish are
            // skipped, so the caller gets nothing until a valid calculation runs.
            AlertDialogUtils.exceptionCustomDialog(PolygonCalcActivity.this, e);
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * view is the picker clicked in showSpinnerDialog, and its count text was set just before this
     * call.
     */
    private void renderInputFields(View view) {
        int count = Integer.parseInt(polygonSpinner.getText().toString());

        // Rebuild one side-length input block per selected side
        inputBlockWidget.removeAllViews();

        for (int i = 0; i < count; i++) {
            inputBlockWidget.removeView((View) view.getParent());

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = inflater.inflate(R.layout.input_block_form, null);

            // addView with index -1 appends, so the first block goes at the end. Each later block
            // is inserted before the last child. All blocks use the same layout, so their order
            // does not change the result.
            inputBlockWidget.addView(addView, inputBlockWidget.getChildCount() - 1);
        }
    }

    private void showSpinnerDialog(View masterView, String[] list, AutoCompleteTextView textView, String title, Activity activity) throws ActivityException {
        try {
            // Preselects the entry matching the current text, so the dialog opens on the existing
            // choice.
            int gramSevakIndex = PanchayatSevaUtilities.findIndex(list, textView.getText().toString());
            Log.i("Gram sevak index", gramSevakIndex + "");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);

            builder.setSingleChoiceItems(list, gramSevakIndex, (dialogInterface, i) -> {
                ((AutoCompleteTextView) masterView).setText(list[i]);
                dialogInterface.dismiss();

                // Must run after setText, because renderInputFields reads the count from the
                // picker's text.
                renderInputFields(masterView);

            });
            builder.show();
        } catch (Exception e) {
            // Wraps any failure in ActivityException, the one type the click listener catches and
            // logs.
            throw new ActivityException(e);
        }
    }

    @Override
    public void onHomeBackPress() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the activity here, and the event is still passed on to the
            // superclass.
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }
}
