/*
 * Holds one fixed caption string in LiveData, set once in the constructor, which a screen can
 * observe and which survives configuration changes with the ViewModel.
 */
package com.calvitia.dpadvisors.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public GalleryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
