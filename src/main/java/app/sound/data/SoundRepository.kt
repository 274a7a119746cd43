package app.sound.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The soundboard's clips, shipped with the app as raw resources. */
class SoundRepository {
    fun fetchSounds(): LiveData<List<Sound>> = MutableLiveData(
        listOf(
            Sound("Laugh", R.raw.sound_laugh),
            Sound("Applause", R.raw.sound_applause),
            Sound("Buzzer", R.raw.sound_buzzer)
        )
    )
}
