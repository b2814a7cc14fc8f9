/*
 * Holds one fixed text string in LiveData, set once in the constructor, for a screen to observe
 * through the read-only getText accessor.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.support;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SlideshowViewModel extends ViewModel {
    private MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is sewage fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
