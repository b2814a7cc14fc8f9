/*
 * Sets up a WebView with images and JavaScript enabled, chooses the page to load from the network
 * state, and keeps every link navigation inside the view, while the home-back action just finishes
 * the screen. The network is checked only once, in onCreate, so a connection gained or lost later
 * does not reload the page.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.signup;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityTermsConditionBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

/**
 * The terms and conditions page (URL stored under HELP_SURVEY_TNC) in a WebView, opened from the
 * sign-up confirmation; without network the fixed no-internet page is shown.
 */
public class TermsConditionActivity extends BaseActivity {

    ActivityTermsConditionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTermsConditionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The client is set before any load so that the first page and every link after it go
        // through MyBrowser.
        binding.webview.setWebViewClient(new MyBrowser());
        binding.webview.getSettings().setLoadsImagesAutomatically(true);
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The stored page is loaded only when NetworkUtils reports a connection at creation time.
        if (!NetworkUtils.isNetAvailable(this)) {
            binding.webview.loadUrl(Constants.NO_INTERNET_WEB_VIEW_URL);
        } else {
            binding.webview.loadUrl(PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HELP_SURVEY_TNC, ""));
        }
    }

    @Override
    public void onHomeBackPress() {
        finish();
    }

    /** Opens every link inside the same WebView. */
    public static class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true tells the WebView the URL has already been handled here, so it does
            // not process the load itself as well.
            return true;
        }
    }
}
