/*
 * Logs the user out as soon as its view is created. It records the logged-out state in
 * PreferenceHelper, clears the static dashboard flag, starts LoginActivity in a fresh task and
 * finishes the hosting activity. The inflated layout is returned only because onCreateView must
 * return a view.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.logout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beltelin.panchayatseva.app.survey.sambala.databinding.FragmentLogoutBinding;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login.LoginActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class LogoutFragment extends Fragment {

    FragmentLogoutBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentLogoutBinding.inflate(inflater, container, false);
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // These flags are stored before startActivity runs, so they are already written by the
        // time LoginActivity is launched.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOGOUT_KEY, true);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOGIN,false);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME,false);
        PreferenceHelper.IS_DASH_BOARD_PAGE =false;
        // CLEAR_TASK takes effect only together with NEW_TASK. With both set, the current task's
        // activities are removed, so Back from the login screen cannot reach the signed-in
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
        return binding.getRoot();
    }

}
