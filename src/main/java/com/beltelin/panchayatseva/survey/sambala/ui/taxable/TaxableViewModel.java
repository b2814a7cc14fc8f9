/*
 * Holds one fixed text string in LiveData, set once in the constructor, which a screen observes
 * through the read-only getText accessor.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.taxable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TaxableViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public TaxableViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is taxable fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
