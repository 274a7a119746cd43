/*
 * Exposes the load result of AppVersionRepository as the latest content; every call passes true to
 * load.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.repository.AppVersionRepository;

public class LatestContentViewModel extends ViewModel {
    private final AppVersionRepository repository;

    public LatestContentViewModel(@NonNull AppVersionRepository repository) {
        this.repository = repository;
    }

    public LiveData getLatest() {
        return repository.load(true);
    }
}
