/*
 * Shows exam instructions until the take-exam button is tapped, then swaps the instructions card
 * for a WebView pointed at the exam sign-in address. Every finished page load records its URL in
 * changedUrl. When that URL equals the redirect address in loginPage, the local user records and
 * session preferences are wiped on the disk executor, and the activity hands over to LoginActivity
 * and finishes. The back key walks the WebView history first. Once there is no history it leads to
 * the login screen, wiping user data as well only if the last finished page was the redirect
 * address.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.surveyExecutiveTest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityTakeExamBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login.LoginActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class SurveyExecutiveTestActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "Take Exam Activity";
    private ActivityTakeExamBinding binding;
    WebView takeExamBrowser;
    /**
     * Starts empty so that a back press before any page has finished skips the wipe and goes
     * straight to login.
     */
    String changedUrl = "";
    /**
     * Finishing a load of exactly this address triggers the user wipe and the return to login.
     */
    String loginPage = "https://exam-portal.example/apu/redirect";
    String signInPage= "https://exam-portal.example/apu/auth";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTakeExamBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.takeExam.setOnClickListener(this);
        // This is the same view as binding.webView; onHomeBackPress reads its history through this
        // field.
        takeExamBrowser = binding.webView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.take_exam) {
            String url = signInPage;
            binding.examInstructionsCardView.setVisibility(View.GONE);
            binding.webView.setVisibility(View.VISIBLE);
            setupWebView(url);
        }
    }

    private void setupWebView(String url) {
        WebView webView = binding.webView;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The client is installed before loadUrl so that the finish of the very first page is also
        // observed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Stored before the comparison so that onHomeBackPress sees the latest finished
                // URL. The match uses exact string equality, so the same page with a query string
                // or trailing slash does not count.
                changedUrl = url;
                if (changedUrl.equals(loginPage)) {
                    removeUserFromUserTable();
                    // The wipe is only queued on the disk executor, while this navigation runs at
                    // once on the main thread, so the activity can finish before the tables are
                    // cleared.
                    goToLoginPage();
                }
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(url);
    }

    private void removeUserFromUserTable() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The local variable shadows the class name, hence the fully qualified call. Two
                // user tables are cleared: the one behind getRegularDBInstance and the one on the
                // singleton itself.
                AppDatabase AppDatabase = com.beltelin.panchayatseva.survey.sambala.database.AppDatabase.getInstance();
                AppDatabase.getRegularDBInstance().userDao().clearUserTable();
                AppDatabase.userDao().clearUserTable();
                // Session preferences are cleared after both tables, on the same background
                // thread.
                clearUserSessionPreferences();
            }
        });

    }

    private void clearUserSessionPreferences() {
        UserSessionPreferences.getInstance().clear();
        PreferenceHelper.getInstance().remove(PreferenceHelper.Key.IS_LOGIN);
    }

    private void goToLoginPage() {
        Intent intent = new Intent(SurveyExecutiveTestActivity.this, LoginActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so backing out of the login screen does not return to the
        // exam page.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // The back key is consumed even when this throws; the exception is only logged.
                onHomeBackPress();
            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onHomeBackPress() throws ActivityException {
        // WebView history takes precedence, so back moves through exam pages before leaving the
        // screen.
        if (takeExamBrowser.canGoBack()) {
            takeExamBrowser.goBack();
        } else {
            if (!changedUrl.isEmpty() && changedUrl.equals(loginPage)) {
                removeUserFromUserTable();
                goToLoginPage();
            } else {
                goToLoginPage();
            }
        }
    }
}
