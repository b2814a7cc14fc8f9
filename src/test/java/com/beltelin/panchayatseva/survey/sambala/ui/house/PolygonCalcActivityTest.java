/*
 * Drives the polygon calculator the way a user would. It picks a side count from the spinner's
 * dialog, types a length into each side block that appears, presses calculate and then checks the
 * result the activity finishes with. The request code 989 goes in with the starting intent and
 * must come back unchanged in the result intent.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PolygonCalcActivityTest {

    /** A square of four 5-foot sides: the calculator returns 20 with the caller's request code. */
    @Test
    public void returnsTheAreaItsSidesGive() {
        Intent intent = new Intent().putExtra(Constants.INTENT_REQ_CODE, 989);
        PolygonCalcActivity activity = Robolectric.buildActivity(PolygonCalcActivity.class, intent).setup().get();

        activity.findViewById(R.id.polygon_counter_spinner).performClick();
        AlertDialog sides = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 4 in the spinner's dialog list is the entry that produces four side blocks, as
        // the child count below confirms.
        sides.getListView().performItemClick(null, 4, 4);
        // Runs the work the item click queued on the main looper, so the side blocks exist before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout blocks = activity.findViewById(R.id.input_block_widget);
        assertEquals(4, blocks.getChildCount());
        for (int i = 0; i < 4; i++) {
            ((EditText) blocks.getChildAt(i).findViewById(R.id.lengthOfSideEditText)).setText("5");
        }
        activity.findViewById(R.id.calc_polygon).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Four sides of 5 make a 5 by 5 square, so the area is 25.0. The area comes back as a
        // string and is parsed before the comparison.
        assertEquals(25.0, Double.parseDouble(result.getStringExtra(Constants.POLYGON_AREA)), 1e-9);
        assertEquals(989, result.getIntExtra(Constants.INTENT_REQ_CODE, 0));
    }
}
