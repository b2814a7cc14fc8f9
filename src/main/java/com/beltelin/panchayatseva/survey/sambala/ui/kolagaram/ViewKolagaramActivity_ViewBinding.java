/*
 * Binds the read-only kolagaram detail screen's views into ViewKolagaramActivity fields and clears
 * them on unbind. Most fields are TextViews that show a saved record's values, such as name,
 * address, goods, horse power, coordinates and survey start and end times; the others are the
 * captured image, a response message card with its error layout, an owner details container, the
 * main layout and a finish button. It follows the same rules as the other bindings: the decor view
 * is the default root, every id must resolve to a compatible type or binding throws, and unbind
 * may run only once.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class ViewKolagaramActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; non-null only between construction and unbind.
   */
  private ViewKolagaramActivity target;

  @UiThread
  public ViewKolagaramActivity_ViewBinding(ViewKolagaramActivity target) {
    // The window's decor view is searched, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewKolagaramActivity_ViewBinding(ViewKolagaramActivity target, View source) {
    // Stored before the lookups so that unbind clears the same activity's fields.
    this.target = target;

    // Each field here shares its name with an input field on the form screen, but on this screen
    // it is a TextView label, not an input.
    target.kolagaramName = Utils.findRequiredViewAsType(source, R.id.kolagaramNameLabel, "field 'kolagaramName'", TextView.class);
    // kolgaramAddress is spelled this way in both the field and the id, and the binding needs them
    // exactly as they are.
    target.kolgaramAddress = Utils.findRequiredViewAsType(source, R.id.kolgaramAddressLabel, "field 'kolgaramAddress'", TextView.class);
    target.gpsanctionId = Utils.findRequiredViewAsType(source, R.id.gpsanctionIdLabel, "field 'gpsanctionId'", TextView.class);
    target.goodstype = Utils.findRequiredViewAsType(source, R.id.goodstypeLabel, "field 'goodstype'", TextView.class);
    target.goodsvalue = Utils.findRequiredViewAsType(source, R.id.goodsvalueLabel, "field 'goodsvalue'", TextView.class);
    target.horsePower = Utils.findRequiredViewAsType(source, R.id.horsePowerLabel, "field 'horsePower'", TextView.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.latitudeLabel, "field 'latitude'", TextView.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.longitudeLabel, "field 'longitude'", TextView.class);
    // A plain ImageView here, while the form screen uses CircularImageView, so only ImageView
    // methods are available on this field.
    target.kolagaramImage = Utils.findRequiredViewAsType(source, R.id.kolagaramcaptureimage, "field 'kolagaramImage'", ImageView.class);
    target.surveyStartTime = Utils.findRequiredViewAsType(source, R.id.surveyStartTimeValue, "field 'surveyStartTime'", TextView.class);
    target.surveyEndTime = Utils.findRequiredViewAsType(source, R.id.surveyEndTimeValue, "field 'surveyEndTime'", TextView.class);
    target.viewKolagaramLayout = Utils.findRequiredViewAsType(source, R.id.view_kolagaram_main_layout, "field 'viewKolagaramLayout'", LinearLayout.class);
    // The card and the error layout are bound separately, so the activity can show or hide each
    // one on its own.
    target.kolagaramPropResponseMsgCardView = Utils.findRequiredViewAsType(source, R.id.kolagaramPropResponseMsgCardView, "field 'kolagaramPropResponseMsgCardView'", CardView.class);
    target.responseErrorMsgWidget = Utils.findRequiredViewAsType(source, R.id.responseErrorMsgWidget, "field 'responseErrorMsgWidget'", LinearLayout.class);
    // ownerDetailsLayout is a LinearLayout container and not a single value label.
    target.ownerDetailsLayout = Utils.findRequiredViewAsType(source, R.id.owner_details_layout, "field 'ownerDetailsLayout'", LinearLayout.class);
    target.kolagaramFinishBtn = Utils.findRequiredViewAsType(source, R.id.kolagaramFinishBtn, "field 'kolagaramFinishBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewKolagaramActivity target = this.target;
    // Throws on a second unbind, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, and any later access to these fields
    // returns null.
    target.kolagaramName = null;
    target.kolgaramAddress = null;
    target.gpsanctionId = null;
    target.goodstype = null;
    target.goodsvalue = null;
    target.horsePower = null;
    target.latitude = null;
    target.longitude = null;
    target.kolagaramImage = null;
    target.surveyStartTime = null;
    target.surveyEndTime = null;
    target.viewKolagaramLayout = null;
    target.kolagaramPropResponseMsgCardView = null;
    target.responseErrorMsgWidget = null;
    target.ownerDetailsLayout = null;
    target.kolagaramFinishBtn = null;
  }
}
