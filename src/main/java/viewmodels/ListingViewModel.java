/*
 * Forwards loading, invalidation and observer unbinding for URL-keyed item lists to
 * UrlItemsRepository, without changing any arguments.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.repository.UrlItemsRepository;

public class ListingViewModel extends ViewModel {
    private final UrlItemsRepository repository;

    public ListingViewModel(@NonNull UrlItemsRepository repository) {
        this.repository = repository;
    }

    public LiveData getItems(@NonNull String url, boolean forceRefresh) {
        return repository.load(url, forceRefresh);
    }

    /**
     * Invalidates the repository's data for this URL only; other URLs are not affected.
     */
    public void invalidate(@NonNull String url) {
        repository.invalidate(url);
    }

    public void unbind(@NonNull LifecycleOwner owner) {
        repository.unbind(owner);
    }
}
