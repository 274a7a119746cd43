/*
 * Forwards rating actions and the ratings LiveData to DownloadRepository. rate and deleteRating
 * report their outcome asynchronously through the Boolean callback, not through a return value.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.zensavel.android.core.coremodel.model.item.ItemType;

import app.repository.DownloadRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RatingsViewModel extends ViewModel {
    private final DownloadRepository repository;

    public RatingsViewModel(@NonNull DownloadRepository ratingsRepository) {
        repository = ratingsRepository;
    }

    /**
     * Passes the item type, UUID and completion callback to the repository unchanged.
     */
    public void rate(@NonNull ItemType type, @NonNull String uuid, @NonNull Function1<? super Boolean,Unit> onComplete) {
        repository.rate(type,uuid,onComplete);
    }

    /**
     * Deletes by UUID alone; no item type is needed, unlike rate.
     */
    public void deleteRating(@NonNull String uuid, @NonNull Function1<? super Boolean,Unit> onComplete) {
        repository.deleteRating(uuid,onComplete);
    }

    public final LiveData getRatings() {
        return repository.getRatings();
    }
}
