/*
 * Loads the survey terms and conditions into a WebView inside a fragment, taking the address from
 * the HELP_SURVEY_TNC preference and showing a fixed offline page instead when no network is
 * available. Each time the view is created it also resets the back-to-survey-home preference and
 * the dashboard flag.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.termsandconditions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityTermsConditionBinding;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.ui.signup.TermsConditionActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class TermsAndConditionsFragment extends Fragment {
    ActivityTermsConditionBinding binding;

    public TermsAndConditionsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = ActivityTermsConditionBinding.inflate(inflater,container,false);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
        PreferenceHelper.IS_DASH_BOARD_PAGE = false;
        // Link handling uses the client nested in TermsConditionActivity, not the MyBrowser class
        // declared below.
        binding.webview.setWebViewClient(new TermsConditionActivity.MyBrowser());
        binding.webview.getSettings().setLoadsImagesAutomatically(true);
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        String termsUrl = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HELP_SURVEY_TNC, "");
        // Connectivity is checked only once, when the view is created; if the network returns
        // later, the page is not reloaded.
        if (! NetworkUtils.isNetAvailable(getActivity())) {
            binding.webview.loadUrl(Constants.NO_INTERNET_WEB_VIEW_URL);
        } else {
            binding.webview.loadUrl(termsUrl);
        }
        return binding.getRoot();
    }

    /**
     * Loads each tapped link in the same WebView and returns true, so navigation stays inside the
     * view instead of opening another app.
     */
    public static class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
