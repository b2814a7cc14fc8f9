/*
 * Attaches seven widgets of the offline-maps screen to fields of an OfflineMapsTestingActivity and
 * detaches them again. There is no one-argument constructor, so the caller must pass the root view
 * to search. unbind() may run once, after which every bound field is null.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.offiineMapsTesting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class OfflineMapsTestingActivity_ViewBinding implements Unbinder {
  private OfflineMapsTestingActivity target;

  /**
   * Fills the fields from source by resource id; any absent id or wrong widget type stops binding
   * with an error naming the field.
   */
  public OfflineMapsTestingActivity_ViewBinding(OfflineMapsTestingActivity target, View source) {
    this.target = target;

    target.landmark = Utils.findRequiredViewAsType(source, R.id.tvLandmark, "field 'landmark'", TextView.class);
    target.landmarkLat = Utils.findRequiredViewAsType(source, R.id.tvLandmarkLat, "field 'landmarkLat'", TextView.class);
    target.landmarkLng = Utils.findRequiredViewAsType(source, R.id.tvLandmarkLng, "field 'landmarkLng'", TextView.class);
    target.latitudeLabel = Utils.findRequiredViewAsType(source, R.id.latitude, "field 'latitudeLabel'", TextView.class);
    target.longitudeLabel = Utils.findRequiredViewAsType(source, R.id.longitude, "field 'longitudeLabel'", TextView.class);
    target.noOfAttepmts = Utils.findRequiredViewAsType(source, R.id.tvAttemptsLabel, "field 'noOfAttepmts'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'doneBtn'", Button.class);
  }

  @Override
  public void unbind() {
    OfflineMapsTestingActivity target = this.target;
    // Reading and then nulling the stored target makes a repeated unbind throw rather than touch
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.landmark = null;
    target.landmarkLat = null;
    target.landmarkLng = null;
    target.latitudeLabel = null;
    target.longitudeLabel = null;
    target.noOfAttepmts = null;
    target.doneBtn = null;
  }
}
