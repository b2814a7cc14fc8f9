/*
 * Settings screen where the user picks the app language and turns cloud logging and its error,
 * warn and info levels on or off, all stored through PreferenceHelper. onCreate restores the saved
 * language and levels, then wires listeners. The cloud-log switch and the language radio group
 * write their preferences at once, while the level checkboxes are written only by updateConf.
 * updateConf runs on back, on onHomeBackPress and on the menu item with id 11. It stores the
 * levels and re-applies the language. If the language changed during this visit, it restarts
 * through LoginActivity and ends the process; otherwise it just finishes.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.settings;

import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_CLOUD_LOG_ENABLE;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_ERROR_LOG;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_INFO_LOG;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_LANGUAGE_CHANGE;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_WARN_LOG;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.LOCALE_KEY;

import android.content.Intent;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityConfigurationBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login.LoginActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

/**
 * It will provide app settings options such as language selection option
 **/

public class ConfigurationActivity extends BaseActivity implements View.OnClickListener {

    ActivityConfigurationBinding binding;
    private PreferenceHelper prefs;
    private RadioButton languageType;
    /**
     * Set only by the language radio listener, so it reflects changes made while this activity
     * instance lives. updateConf reads it to decide whether to restart.
     */
    private Boolean languageChangeState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConfigurationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = PreferenceHelper.getInstance();

        selectLanguage();
        // Restores the stored level checkboxes before the cloud-log state is restored below.
        // updateConf stores them again on exit.
        binding.errorCheckBox.setChecked(prefs.getBoolean(IS_ERROR_LOG));
        binding.warnCheckBox.setChecked(prefs.getBoolean(IS_WARN_LOG));
        binding.infoCheckBox.setChecked(prefs.getBoolean(IS_INFO_LOG));
        actionBar.setTitle(getResources().getString(R.string.app_configurations));
        // When cloud logging is on, the error level is checked at open whatever its stored value
        // was.
        if (prefs.getBoolean(IS_CLOUD_LOG_ENABLE)) {
            binding.logEnableSwitch.setChecked(true);
            binding.errorCheckBox.setChecked(true);
        } else {
            binding.logEnableSwitch.setChecked(false);
        }
        // The switch writes IS_CLOUD_LOG_ENABLE immediately. Turning it on also checks the error
        // level, and turning it off clears every level box. Those box states are stored only when
        // updateConf runs.
        binding.logEnableSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked == true) {
                prefs.put(IS_CLOUD_LOG_ENABLE, true);
                binding.errorCheckBox.setChecked(true);
            } else {
                prefs.put(IS_CLOUD_LOG_ENABLE, false);
                binding.errorCheckBox.setChecked(false);
                binding.warnCheckBox.setChecked(false);
                binding.infoCheckBox.setChecked(false);
                binding.verboseCheckBox.setChecked(false);

            }
        });
        setupViewActions();
    }

    public void onResume() {
        super.onResume();

    }

    public void setupViewActions() {
        // Both arrow buttons toggle a collapsible section the same way. Collapsing ends any
        // running transition and hides the section at once, while expanding animates with an
        // AutoTransition; each also flips the arrow icon.
        binding.loggerArrowButton.setOnClickListener(view -> {
            if (binding.loggerLayout.getVisibility() == View.VISIBLE) {
                TransitionManager.endTransitions(binding.loggerCard);
                binding.loggerLayout.setVisibility(View.GONE);
                binding.loggerArrowButton.setImageResource(R.drawable.ic_baseline_expand_more_24);
            } else {
                TransitionManager.beginDelayedTransition(binding.loggerCard, new AutoTransition());
                binding.loggerLayout.setVisibility(View.VISIBLE);
                binding.loggerArrowButton.setImageResource(R.drawable.ic_baseline_expand_less_24);
            }
        });

        binding.languageArrowButton.setOnClickListener(view -> {
            if (binding.languageLayout.getVisibility() == View.VISIBLE) {
                TransitionManager.endTransitions(binding.languageCard);
                binding.languageLayout.setVisibility(View.GONE);
                binding.languageArrowButton.setImageResource(R.drawable.ic_baseline_expand_more_24);
            } else {
                TransitionManager.beginDelayedTransition(binding.languageCard, new AutoTransition());
                binding.languageLayout.setVisibility(View.VISIBLE);
                binding.languageArrowButton.setImageResource(R.drawable.ic_baseline_expand_less_24);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onHomeBackPress() {
        updateConf();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs updateConf through onHomeBackPress before the default key handling in
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then updateConf stores the settings.
        super.onBackPressed();
        updateConf();
    }

    /**
     * Display the selected language
     */
    private void selectLanguage() {
        // A missing locale falls back to English and is written back, so the key holds a value
        // afterwards. A stored locale other than the three known ones leaves no radio button
        // checked.
        if (prefs.getString(LOCALE_KEY, Constants.EN_LOCALE).equals(Constants.EN_LOCALE)) {
            binding.radioLanguage.check(R.id.radioEng);
            prefs.put(LOCALE_KEY, Constants.EN_LOCALE);
        } else if (prefs.getString(LOCALE_KEY).equals(Constants.TE_LOCALE)) {
            binding.radioLanguage.check(R.id.radioTelugu);
            prefs.put(LOCALE_KEY, Constants.TE_LOCALE);
        } else if (prefs.getString(LOCALE_KEY).equals(Constants.HI_LOCALE)) {
            binding.radioLanguage.check(R.id.radioHindi);
            prefs.put(LOCALE_KEY, Constants.HI_LOCALE);
        }
        // Attached after the initial check, so restoring the saved choice in onCreate does not
        // mark a language change.
        binding.radioLanguage.setOnCheckedChangeListener((group, checkedId) -> {
            languageType = findViewById(binding.radioLanguage.getCheckedRadioButtonId());
            languageChangeState = true;
            prefs.put(IS_LANGUAGE_CHANGE, true);
            // The language is matched by the button's displayed text against the constants, and
            // any text other than English or Telugu maps to Hindi. Example: checking the button
            // whose text equals Constants.TELUGU stores TE_LOCALE and sets IS_LANGUAGE_CHANGE.
            if (languageType.getText().equals(Constants.ENGLISH)) {
                prefs.put(LOCALE_KEY, Constants.EN_LOCALE);
            } else if (languageType.getText().equals(Constants.TELUGU)) {
                prefs.put(LOCALE_KEY, Constants.TE_LOCALE);
            } else {
                prefs.put(LOCALE_KEY, Constants.HI_LOCALE);
            }
        });
    }

    /**
     * Only the error, warn and info states are saved here; the switch has already stored the
     * cloud-log flag.
     */
    private void updateLogLevels() {
        prefs.put(IS_ERROR_LOG, binding.errorCheckBox.isChecked());
        prefs.put(IS_WARN_LOG, binding.warnCheckBox.isChecked());
        prefs.put(IS_INFO_LOG, binding.infoCheckBox.isChecked());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        GramSevakActionbar.setDoneOptionMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // An item whose id is 11 saves and closes the same way as back. All other items go
        // straight to the default handling.
        final int SAVE_BUTTON_ID = 11;

        if (itemId == SAVE_BUTTON_ID) {
            updateConf();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Update configuration details
     */
    private void updateConf() {
        // Levels are stored before selectLanguage re-reads the locale, which the radio listener
        // may have changed during this visit.
        updateLogLevels();
        selectLanguage();

        if (languageChangeState) {
            // restart ends the process, so finish below is reached only when no language change
            // was made.
            restart();
        }
        finish();
    }

    /**
     * Starts LoginActivity, then calls System.exit(0), which does not return, so no code after
     * this call in the caller runs.
     */
    public void restart() {
        startActivity(new Intent(this, LoginActivity.class));
        System.exit(0);
    }
}
