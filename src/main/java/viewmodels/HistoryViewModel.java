package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.repository.MarketingBannerRepository;

/**
 * Exposes the marketing banner repository's data as history.
 */
public class HistoryViewModel extends ViewModel {
    private final MarketingBannerRepository repository;

    public HistoryViewModel(@NonNull MarketingBannerRepository historyRepository) {
        repository = historyRepository;
    }

    public LiveData getHistory() {
        // Always passes true; callers cannot opt out.
        return repository.load(true);
    }
}
