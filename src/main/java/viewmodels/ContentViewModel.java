/*
 * ViewModel that keeps the episodes repository passed to its constructor and exposes no operations
 * on it.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import app.repository.EpisodesRepository;

public class ContentViewModel extends ViewModel {
    private final EpisodesRepository repository;

    public ContentViewModel(@NonNull EpisodesRepository episodesRepository) {
        repository = episodesRepository;
    }
}
