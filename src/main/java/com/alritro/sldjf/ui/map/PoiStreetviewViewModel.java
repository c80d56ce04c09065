/*
 * Holds one LiveData string, set to a fixed placeholder when constructed; getText exposes it
 * read-only as LiveData.
 */
package com.alritro.sldjf.ui.map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PoiStreetviewViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PoiStreetviewViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
