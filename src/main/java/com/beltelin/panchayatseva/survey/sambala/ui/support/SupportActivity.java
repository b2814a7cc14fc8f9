/*
 * Hosts a WebView showing the support page: the stored HELP_SURVEY address when online, or a fixed
 * offline page otherwise. A progress dialog covers each page load, swipe-to-refresh reloads the
 * page, and Back walks the WebView history before leaving the screen. Opening the screen also
 * clears two dashboard flags.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.support;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityTutorialBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class SupportActivity extends BaseActivity {

    ActivityTutorialBinding binding;
    String url;
    ProgressDialog progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        actionBar.setTitle(R.string.support);
        webView();
        // Opening support marks that the app should not return to survey home, and clears the
        // static dashboard-page flag.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
        PreferenceHelper.IS_DASH_BOARD_PAGE = false;
    }

    public void webView() {
        progressBar = new ProgressDialog(this);
        progressBar.setMessage(getResources().getString(R.string.please_wait_loading_message));
        // The dialog is shown before the first load starts. onPageStarted re-shows it only when it
        // is hidden, and onPageFinished dismisses it, so repeated page events do not stack
        // dialogs.
        progressBar.show();

        binding.toturialWebview.setWebViewClient(new MyBrowser() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!progressBar.isShowing()) {
                    progressBar.show();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                // Ends the swipe-refresh spinner started by a pull-to-reload, because the reload
                // finishes here.
                binding.swipeLayout.setRefreshing(false);
                super.onPageFinished(view, url);
            }
        });

        binding.swipeLayout.setOnRefreshListener(() -> binding.toturialWebview.reload());

        binding.toturialWebview.getSettings().setLoadsImagesAutomatically(true);
        binding.toturialWebview.getSettings().setJavaScriptEnabled(true);
        binding.toturialWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even a stale one, so a
        // reload can still show cached content.
        binding.toturialWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        if (!NetworkUtils.isNetAvailable(this)) {
            url = Constants.NO_INTERNET_WEB_VIEW_URL;
        } else {
            // Falls back to an empty string when no help address has been stored.
            url = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HELP_SURVEY, "");
        }

        binding.toturialWebview.loadUrl(url);
    }

    @Override
    public void onHomeBackPress() {
        this.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        // After Back has been handled through onBackPressed, the event is also given to the
        // WebView, and its result is returned instead of the base activity's.
        return binding.toturialWebview.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages opened inside the WebView first; the screen finishes only at
        // the first page.
        if (binding.toturialWebview.canGoBack()) {
            binding.toturialWebview.goBack();
        } else {
            // User is on the start page, go back to the previous screen
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing when the activity is destroyed mid-load, so its window
        // does not outlive the activity.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Loads every clicked link inside the same WebView and returns true, so links never open
     * another app. The anonymous subclass in webView keeps this behaviour and adds the progress
     * handling.
     */
    private static class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
