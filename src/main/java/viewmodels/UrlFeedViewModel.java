/*
 * Returns ScheduleRepository's schedule for the given URL as the feed, passing forceRefresh
 * through unchanged.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.repository.ScheduleRepository;

public class UrlFeedViewModel extends ViewModel {
    private final ScheduleRepository repository;

    public UrlFeedViewModel(@NonNull ScheduleRepository repository) {
        this.repository = repository;
    }

    public LiveData getFeed(@NonNull String url, boolean forceRefresh) {
        return repository.getSchedule(url, forceRefresh);
    }
}
