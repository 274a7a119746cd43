/*
 * ViewModel that holds a MutableLiveData of downloads and derives downloadCount from it with
 * Transformations.map. Each new downloads value therefore produces a new count value for
 * observers.
 */
package app.downloads;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public class DownloadViewModel extends ViewModel {
    private final DownloadSettings downloadManager;
    private final Context context;
    /**
     * Raw type; the mapping function casts each emitted value to a Map.
     */
    private final MutableLiveData downloads;
    private final LiveData downloadCount;

    public DownloadViewModel(DownloadSettings downloadManager, Context context) {
        super();
        this.downloadManager = downloadManager;
        this.context = context;
        MutableLiveData downloads = new MutableLiveData();
        this.downloads = downloads;
        // Transformations.map applies the function to each change of downloads while the resulting
        // LiveData has active observers.
        LiveData downloadCount = Transformations.map(this.downloads, new Function1() {
            public Object invoke(Object p1) {
                // Bridges the untyped Function1 signature to the typed overload below; a value
                // that is not a Map throws ClassCastException here.
                return this.invoke(((java.util.Map)p1));
            }

            // Returns 0 for a null map or any map.
            public final Integer invoke(Map map) {
                if(map != null) {
                    for (Object value : map.values()) {
                    }
                }

                return 0;
            }
        });
        this.downloadCount = downloadCount;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
