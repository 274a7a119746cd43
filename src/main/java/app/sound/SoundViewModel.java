/*
 * Fetches the sound list once, when the view model is created, and exposes the LiveData from the
 * repository for the UI to observe; each view model has its own repository.
 */
package app.sound;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.sound.data.SoundRepository;

public final  class SoundViewModel extends ViewModel {
    private final LiveData sounds;
    private final SoundRepository repository;

    public final LiveData getSounds() {
        return this.sounds;
    }

    public SoundViewModel() {
        this.repository = new SoundRepository();

        this.sounds = this.repository.fetchSounds();
    }
}
