package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Whether the player's settings (quality, captions ...) may be changed; RTActivity enables them. */
class PlayerSettingsViewModel : ViewModel() {
    private val enabledData = MutableLiveData(false)
    val enabled: LiveData<Boolean> = enabledData

    fun setEnabled(enabled: Boolean) {
        enabledData.value = enabled
    }
}
