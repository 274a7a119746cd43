/*
 * Exposes the played positions held by PlayedPositionsRepo as LiveData and returns the
 * repository's getValues result directly.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.playback2.PlayedPositionsRepo;

public final class PlayedPositionsViewModel extends ViewModel {
    private final PlayedPositionsRepo repository;

    public PlayedPositionsViewModel(@NonNull PlayedPositionsRepo playedPositionsRepository) {
        repository = playedPositionsRepository;
    }

    public final LiveData getPlayedPositions() {
        return repository.getValues();
    }
}
