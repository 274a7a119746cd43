/*
 * Holds the up-next list as LiveData. updateItems writes to a MutableLiveData, and getItems
 * exposes that same object under the read-only LiveData type. The nested factory builds the model
 * from an application and an argument bundle, which the constructor accepts but does not keep. As
 * a lifecycle observer it logs on onCreate and resets the list to empty on onDestroy.
 */
package com.zensavel.legacy.video.episode.upnext;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import logging2.Logger;
import logging2.Logger4;

import kotlin.collections.CollectionsKt;

public final class UpNextViewModel extends AndroidViewModel implements DefaultLifecycleObserver {
    public static final Factory Companion = new Factory();
    private final MutableLiveData mutableItems;
    /**
     * Points at the same object as mutableItems; the LiveData type keeps callers from setting
     * values.
     */
    private final LiveData items;

    public static final class Factory {
        private Factory() {
        }

        public final ViewModelProvider.AndroidViewModelFactory createFactory(Application app, Bundle args) {
            return new UpNextViewModelFactory(app, args);
        }

        public static final class UpNextViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
            final Application application;
            final Bundle bundle;

            UpNextViewModelFactory(Application application, Bundle bundle) {
                super(application);
                this.application = application;
                this.bundle = bundle;
            }

            @Override
            public ViewModel create(Class modelClass) {
                // isAssignableFrom accepts UpNextViewModel or any of its supertypes, such as
                // ViewModel; any other class throws.
                if (!modelClass.isAssignableFrom(UpNextViewModel.class)) {
                    throw new IllegalArgumentException("Unknown ViewModel class.");
                }
                // Each call builds a new model from the application and bundle captured at
                // createFactory time.
                return new UpNextViewModel(this.application, this.bundle);
            }

        } // end of inner static class UpNextViewModelFactory
    }

    public UpNextViewModel(Application application, Bundle args) {
        super(application);
        this.mutableItems = new MutableLiveData();
        this.items = this.mutableItems;
        // mask 4: the third argument takes the logger's default value
        Logger.DefaultImpls.log$default(Logger4.INSTANCE, "init()", "UpNextViewModel", false, 4, null);
    }

    public final void updateItems(List vodItems) {
        Logger.DefaultImpls.log$default(Logger4.INSTANCE, "onUpdateAdapter()", "UpNextViewModel", false, 4, null);
        // setValue must run on the main thread; observers then receive this list as given.
        this.mutableItems.setValue(vodItems);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        Logger.DefaultImpls.log$default(Logger4.INSTANCE, "onCreate()", "UpNextViewModel", false, 4, null);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Uses an empty list rather than null, so observers still get a list when the owner is
        // destroyed.
        this.mutableItems.setValue(CollectionsKt.emptyList());
    }

    public final LiveData getItems() {
        return this.items;
    }
}
