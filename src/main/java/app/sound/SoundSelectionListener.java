/*
 * Callback invoked with the sound a user selects from the list.
 */
package app.sound;

import app.sound.data.Sound;

public interface SoundSelectionListener {
    void onSoundSelected(Sound sound);
}
