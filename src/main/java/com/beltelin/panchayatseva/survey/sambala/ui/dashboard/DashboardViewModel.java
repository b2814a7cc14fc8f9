/*
 * ViewModel that holds one text value for the dashboard, starting as an empty string and exposed
 * read-only as LiveData.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public DashboardViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
