/*
 * Holds a single text value that is set once in the constructor and exposed through getText() as
 * read-only LiveData, which gives observers no setter.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.logout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LogoutViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public LogoutViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is share fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
