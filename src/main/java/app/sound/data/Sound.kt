package app.sound.data

import androidx.annotation.RawRes

/** One soundboard button: its title and the clip it plays. */
data class Sound(val title: String, @RawRes val clip: Int)
