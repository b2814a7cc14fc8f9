/*
 * Binds sixteen views of a settings screen into fields of a ConfigurationActivity and later clears
 * them. The constructors look up each view by resource ID under a root view, cast it to the
 * field's declared type and assign it into the activity, so those fields are usable only after
 * construction. unbind reverses this by nulling the same fields and dropping the binding's own
 * reference, so one instance binds and unbinds only once.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltelin.panchayatseva.survey.sambala.R;

public class ConfigurationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private ConfigurationActivity target;

  /**
   * Searches the activity window's decor view, so the activity's content layout must already be
   * set, or the first required lookup below throws.
   */
  public ConfigurationActivity_ViewBinding(ConfigurationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an ID is absent under source or the view has another class,
   * the Butter Knife helper throws an IllegalStateException whose message includes the quoted
   * field description, and fields assigned before that point stay set.
   */
  public ConfigurationActivity_ViewBinding(ConfigurationActivity target, View source) {
    this.target = target;

    target.deviceCompatability = Utils.findRequiredViewAsType(source, R.id.device_compatability, "field 'deviceCompatability'", RelativeLayout.class);
    target.logEnableSwitch = Utils.findRequiredViewAsType(source, R.id.log_enable_switch, "field 'logEnableSwitch'", SwitchCompat.class);
    target.errorLogCheckbox = Utils.findRequiredViewAsType(source, R.id.error_checkBox, "field 'errorLogCheckbox'", CheckBox.class);
    target.warnLogCheckbox = Utils.findRequiredViewAsType(source, R.id.warn_checkBox, "field 'warnLogCheckbox'", CheckBox.class);
    target.infoLogCheckbox = Utils.findRequiredViewAsType(source, R.id.info_checkBox, "field 'infoLogCheckbox'", CheckBox.class);
    target.verboseLogCheckbox = Utils.findRequiredViewAsType(source, R.id.verbose_checkBox, "field 'verboseLogCheckbox'", CheckBox.class);
    target.radioLanguage = Utils.findRequiredViewAsType(source, R.id.radioLanguage, "field 'radioLanguage'", RadioGroup.class);
    target.compatibilityArrowBtn = Utils.findRequiredViewAsType(source, R.id.compatibility_arrow_button, "field 'compatibilityArrowBtn'", ImageButton.class);
    target.checkDeviceLayout = Utils.findRequiredViewAsType(source, R.id.check_device_layout, "field 'checkDeviceLayout'", LinearLayout.class);
    target.checkDeviceCard = Utils.findRequiredViewAsType(source, R.id.check_device_card, "field 'checkDeviceCard'", CardView.class);
    target.loggerArrowBtn = Utils.findRequiredViewAsType(source, R.id.logger_arrow_button, "field 'loggerArrowBtn'", ImageButton.class);
    target.loggerLayout = Utils.findRequiredViewAsType(source, R.id.logger_layout, "field 'loggerLayout'", LinearLayout.class);
    target.loggerConfigCard = Utils.findRequiredViewAsType(source, R.id.logger_card, "field 'loggerConfigCard'", CardView.class);
    target.languageArrowBtn = Utils.findRequiredViewAsType(source, R.id.language_arrow_button, "field 'languageArrowBtn'", ImageButton.class);
    target.languageLayout = Utils.findRequiredViewAsType(source, R.id.language_layout, "field 'languageLayout'", LinearLayout.class);
    target.languageCard = Utils.findRequiredViewAsType(source, R.id.language_card, "field 'languageCard'", CardView.class);
  }

  @Override
  public void unbind() {
    ConfigurationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference before the fields makes a later unbind fail at the check above
    // instead of clearing twice; after the fields below are nulled, the activity no longer holds
    // these views.
    this.target = null;

    target.deviceCompatability = null;
    target.logEnableSwitch = null;
    target.errorLogCheckbox = null;
    target.warnLogCheckbox = null;
    target.infoLogCheckbox = null;
    target.verboseLogCheckbox = null;
    target.radioLanguage = null;
    target.compatibilityArrowBtn = null;
    target.checkDeviceLayout = null;
    target.checkDeviceCard = null;
    target.loggerArrowBtn = null;
    target.loggerLayout = null;
    target.loggerConfigCard = null;
    target.languageArrowBtn = null;
    target.languageLayout = null;
    target.languageCard = null;
  }
}
