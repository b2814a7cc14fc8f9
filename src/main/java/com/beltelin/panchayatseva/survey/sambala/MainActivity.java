/*
 * Hosts the main screen of a logged-in user: onCreate either sends a logged-out user to
 * LoginActivity or applies the saved locale and sets up the toolbar, drawer, navigation graph and
 * drawer header. The first screen is chosen from one-shot preference flags that other screens set
 * before returning here, and the static PreferenceHelper.IS_DASH_BOARD_PAGE records whether that
 * screen counts as the dashboard. onBackPressed reads that static flag to choose between popping,
 * relaunching to home, or a double-press exit. Back presses and drawer opening are blocked while
 * IS_API_CALL_IN_PROGRESS is set. An idle logout timer restarts on start and on every user
 * interaction, and its doLogout callback clears IS_LOGIN and returns to the login screen.
 */
package com.beltelin.panchayatseva.survey.sambala;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.sessions.LogOutTimerUtil;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login.LoginActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ContextUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements LogOutTimerUtil.LogOutListener{
    private final String TAG = "MainActivity";
    /**
     * Assigned at the start of onCreate and read later by the drawer listener and by
     * onBackPressed.
     */
    PreferenceHelper prefs;
    /**
     * Destinations listed here are top-level, so NavigationUI shows the drawer icon instead of an
     * up arrow on them; it stays unset when onCreate takes the login branch.
     */
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * Becomes true on the first back press on the dashboard and false again 2000 ms later, so only
     * a second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce =false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            prefs = PreferenceHelper.getInstance();
            // Without the login flag, none of the UI setup runs and the else branch opens
            // LoginActivity.
            if (prefs.getBoolean(PreferenceHelper.Key.IS_LOGIN)) {
                // The saved locale code, or EN_LOCALE when none is stored, is made the JVM default
                // and pushed into the application's resources before any screen text is loaded.
                Locale myLocale = new Locale(PreferenceHelper.getInstance().getString(PreferenceHelper.Key.LOCALE_KEY, Constants.EN_LOCALE));
                Locale.setDefault(myLocale);
                Configuration config = new Configuration();
                config.locale = myLocale;
                PanchayatSevaApplication.getAppContext().getApplicationContext().getResources().updateConfiguration(config, null);
                Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                NavigationView navigationView = findViewById(R.id.nav_view);
                mAppBarConfiguration = new AppBarConfiguration.Builder(
                        R.id.nav_home, R.id.nav_start_survey, R.id.nav_panchayat_info, R.id.nav_upload_data, R.id.nav_archive_data, R.id.nav_help, R.id.nav_support, R.id.nav_about, R.id.nav_terms_and_conditions,R.id.nav_logout,R.id.nav_upload_backup_data)
                        .setOpenableLayout(drawer)
                        .build();
                // The graph is inflated by hand so its start destination can be changed before
                // setGraph below; the first screen shown is the start destination at the moment
                // setGraph runs.
                NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
                NavGraph graph = navController.getNavInflater().inflate(R.navigation.mobile_navigation);
                // LinkedHashMap keeps insertion order, so the order of these puts is the priority:
                // if both IS_BACK_TO_SURVEY_HOME and IS_FROM_SURVEY_COMPLETE_SCREEN are true,
                // start survey wins and the upload flag stays set for the next launch. Keys are
                // stored as enum names and turned back into keys with valueOf.
                Map<String, Integer> flags = new LinkedHashMap<>();
                flags.put(String.valueOf(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME), R.id.nav_start_survey);
                flags.put(String.valueOf(PreferenceHelper.Key.IS_FROM_SURVEY_COMPLETE_SCREEN), R.id.nav_upload_data);
                flags.put(String.valueOf(PreferenceHelper.Key.IS_FROM_SURVEY_COMPLETE_SCREEN_TO_ARCHIVE_UPLOAD), R.id.nav_upload_backup_data);
                flags.put(String.valueOf(PreferenceHelper.Key.IS_FROM_SURVEY_COMPLETE_SUCESS_TO_PANCHAYAT_SELECTION), R.id.nav_panchayat_info);
                flags.put(String.valueOf(PreferenceHelper.Key.IS_FROM_DOWNLOAD_MAPS_TO_MAPS_TESTING), R.id.nav_offline_maps_testing);
                flags.put(String.valueOf(PreferenceHelper.Key.IS_FROM_DOWNLOAD_MAPS_TO_SUPPORT), R.id.nav_support);
                flags.put(String.valueOf(PreferenceHelper.Key.IS_FROM_ARCHIVE_RECEIVER_ACTIVITY), R.id.nav_archive_data);
                flags.put(String.valueOf(PreferenceHelper.Key.IS_FROM_TIMER_TO_OFFLINE_MAPS_TESTING), R.id.nav_offline_maps_testing);
                flags.put(String.valueOf(PreferenceHelper.Key.IS_ARCHIVE_DISCONNECT_REQUESTED),R.id.nav_archive_data);
                // Start at the destination of the first redirect flag that is set, clearing that flag
                boolean isReDirected = false;
                String redirectedKey = null;
                for (Map.Entry<String, Integer> entry : flags.entrySet()) {
                    if (prefs.getBoolean(PreferenceHelper.Key.valueOf(entry.getKey()))) {
                        // Only the matched flag is reset, so recreating the activity later does
                        // not redirect to the same screen again.
                        prefs.put(PreferenceHelper.Key.valueOf(entry.getKey()), false);
                        graph.setStartDestination(entry.getValue());
                        isReDirected = true;
                        redirectedKey = entry.getKey();
                        break;
                    }
                }
                // With no flag set the user lands on home, and the dashboard flag makes back
                // presses use the double-press exit.
                if (!isReDirected) {
                    graph.setStartDestination(R.id.nav_home);
                    PreferenceHelper.IS_DASH_BOARD_PAGE = true;
                }else{
                    // Only the survey-home redirect clears the dashboard flag; other redirects
                    // leave the static value as it already was.
                    if(String.valueOf(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME).equals(redirectedKey)){
                        PreferenceHelper.IS_DASH_BOARD_PAGE = false;
                    }
                }
                // Installing the graph only after the start destination is fixed makes the chosen
                // screen the first one displayed.
                navController.setGraph(graph);
                NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
                NavigationUI.setupWithNavController(navigationView, navController);
                View header = navigationView.getHeaderView(0);
                TextView nameTitle = header.findViewById(R.id.name_title);
                TextView designationSubtitle = header.findViewById(R.id.designation_subtitle);
                nameTitle.setText(UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USER_NAME, ""));
                String designation = UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.DESIGNATION, "");
                // A designation equal to the survey_executive_enum string is replaced by its
                // display text; any other value is shown unchanged.
                designationSubtitle.setText(designation.equals(getResources().getString(R.string.survey_executive_enum)) ? getResources().getString(R.string.survey_executive) : designation);
                ImageView imageview = header.findViewById(R.id.imageView);

                // A null or empty stored picture shows the ic_person placeholder; otherwise the
                // Base64 string is decoded to bytes and then to a bitmap.
                if (UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.PROFILE_PIC) != null) {
                    if (UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.PROFILE_PIC).equals("")) {
                        imageview.setImageResource(R.drawable.ic_person);
                    } else {
                        imageview.setImageBitmap(ImageUtility.byteArrayToBitmap(PanchayatSevaUtilities.decodeBase64Image(UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.PROFILE_PIC))));
                    }
                } else {
                    imageview.setImageResource(R.drawable.ic_person);
                }

                drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(@NonNull View drawerView) {

                    }

                    @Override
                    public void onDrawerClosed(@NonNull View drawerView) {

                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                        // SETTLING is reached when the drawer starts animating after a drag or
                        // toggle; while an API call runs it is closed again and a warning is
                        // shown, so the menu cannot be used to leave the current screen.
                        if ((newState == DrawerLayout.STATE_SETTLING)) {
                            if (prefs.getBoolean(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS)) {
                                drawer.closeDrawer(GravityCompat.START);
                                try {
                                    AlertDialogUtils.showAlertOkDialog(
                                            MainActivity.this,
                                            getResources().getString(R.string.maps_download_inprogress),
                                            getResources().getString(R.string.upload_still_in_progress),
                                            getResources().getDrawable(R.drawable.alert_dialog_info_rounded_corner_bg),
                                            getResources().getDrawable(R.drawable.btn_rounded_info),
                                            R.drawable.warning_icon
                                    );
                                } catch (ActivityException exception) {
                                    // A failure to show the dialog is only logged; the drawer has
                                    // already been closed.
                                    Log.i(TAG, exception.getMessage());
                                }
                            }
                        }
                    }
                });
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }catch (ActivityException exception){
            // Any ActivityException from the setup is logged and the activity stays on whatever
            // was set up before it.
            Log.i(TAG, exception.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar carries no options items.
        return true;
    }

    @Override
    public void onBackPressed() {
        FragmentManager navHostFragmentManager = getSupportFragmentManager();
        // While an API call is in progress, back only shows the warning dialog and navigation
        // stays where it is.
        if(prefs.getBoolean(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS)){
            try {
                AlertDialogUtils.showAlertOkDialog(
                        MainActivity.this,
                        getResources().getString(R.string.maps_download_inprogress),
                        getResources().getString(R.string.upload_still_in_progress),
                        getResources().getDrawable(R.drawable.alert_dialog_info_rounded_corner_bg),
                        getResources().getDrawable(R.drawable.btn_rounded_info),
                        R.drawable.warning_icon
                );
            } catch (ActivityException exception) {
                Log.i(TAG, exception.getMessage());
            }
        }else{
            // With more than one fragment back stack entry, back pops one level.
            if(navHostFragmentManager.getBackStackEntryCount()>1) {
                navHostFragmentManager.popBackStack();
            }else if(!PreferenceHelper.IS_DASH_BOARD_PAGE){
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME,false);
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }else {
                // A second press within the 2000 ms window closes this activity and all below it
                // in the task.
                if (doubleBackToExitPressedOnce) {
                    finishAffinity();
                    super.onBackPressed();
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.click_back_to_previous_page), Toast.LENGTH_SHORT).show();
                // Scheduled before the flag is set; the reset fires 2000 ms later whatever happens
                // in between.
                new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
                doubleBackToExitPressedOnce = true;
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale before any resources are resolved; this
        // runs before onCreate, so prefs is not yet set and PreferenceHelper is read directly.
        super.attachBaseContext(ContextUtils.updateLocale(newBase, new Locale(PreferenceHelper.getInstance().getString(PreferenceHelper.Key.LOCALE_KEY, Constants.EN_LOCALE))));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up first goes back through the nav graph; the activity default handles it only when
        // NavigationUI returns false.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // APP_LOGOUT_TIME is stored as a string of seconds, multiplied here into milliseconds: for
        // example "900" gives 900000. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        LogOutTimerUtil.startLogoutTimer(this, this, (Integer.parseInt(ContextPreferences.getInstance().getString(ContextPreferences.Key.APP_LOGOUT_TIME, Constants.FIFTEEN_MINUTES_IN_SECONDS)) * 1000)); // amount of time in milliseconds after which the user will be logged out
    }

    @Override
    public void doLogout() {
        PanchayatSevaUtilities.showToast(getResources().getString(R.string.logout));
        Intent i = new Intent(this, LoginActivity.class);
        // Clearing IS_LOGIN makes any later onCreate of this activity go straight to
        // LoginActivity.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOGIN, false);
        // CLEAR_TOP and CLEAR_TASK with NEW_TASK bring up LoginActivity from the timer callback on
        // a cleared task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Restarting the timer on every touch or key event means logout happens only after a full
        // idle period with no input.
        LogOutTimerUtil.startLogoutTimer(this, this, (Integer.parseInt(ContextPreferences.getInstance().getString(ContextPreferences.Key.APP_LOGOUT_TIME, Constants.FIFTEEN_MINUTES_IN_SECONDS)) * 1000)); // amount of time in milliseconds after which the user will be logged out
    }

}
