package com.sytavik.sytavik.Keine_Parametrierung;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the 1-based page number of a PlaceholderFragment and the text that the fallback layout
 * shows for it.
 */
public class PageViewModel extends ViewModel {

    private final MutableLiveData<String> mText = new MutableLiveData<>();

    public void setIndex(int index) {
        mText.setValue("Seite " + index);
    }

    public LiveData<String> getText() {
        return mText;
    }
}
