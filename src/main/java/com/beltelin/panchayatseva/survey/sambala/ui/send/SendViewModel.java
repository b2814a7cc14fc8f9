/*
 * Holds one fixed text string in LiveData; the constructor sets it once and getText hands it out
 * as read-only LiveData for observers.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.send;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SendViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SendViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is send fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
