/*
 * Loads featured items through UrlFeaturedItemsRepository, rewriting the URL before each load, and
 * forwards unbind to the repository. The static bridge supplies forceRefresh when a caller omits
 * it and then calls the instance method.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.repository.UrlFeaturedItemsRepository;

import kotlin.text.StringsKt;

public class FeaturedItemsViewModel extends ViewModel {
    private final UrlFeaturedItemsRepository repository;

    public FeaturedItemsViewModel(@NonNull UrlFeaturedItemsRepository repository) {
        this.repository = repository;
    }

    public LiveData getFeaturedItems(@NonNull String url, boolean forceRefresh) {
        // Replaces every case-sensitive "v1" in the URL with "v2", so ".../v1/featured" becomes
        // ".../v2/featured". The match is plain text anywhere in the string, not only a path
        // segment.
        return repository.load(StringsKt.replace(url, "v1", "v2", false), forceRefresh);
    }

    public void unbind(@NonNull LifecycleOwner owner) {
        repository.unbind(owner);
    }

    // Default-argument bridge: bit 2 of the mask means forceRefresh was omitted.
    public static LiveData getFeaturedItems$default(
            FeaturedItemsViewModel viewModel,
            String url,
            boolean forceRefresh,
            int mask,
            Object handler
    ) {
        // A non-null handler means a super call with defaults was requested, which this bridge
        // rejects.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFeaturedItems");
        } else {
            // Example: a mask of 2 forces forceRefresh to false whatever value was passed, while a
            // mask of 0 keeps the caller's value.
            if ((mask & 2) != 0) {
                forceRefresh = false;
            }

            return viewModel.getFeaturedItems(url, forceRefresh);
        }
    }
}
