package castui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Whether Cast can be used from the activity: Play services are present and the Cast framework
 * starts. Observing it makes the activity start the Cast framework early; it is checked again on
 * resume and after an activity result (Play services may have been installed or updated).
 */
class CastStateViewModel(activity: FragmentActivity) : ViewModel() {

    private val context: Context = activity.applicationContext

    private val available = MutableLiveData<Boolean>()

    val castAvailable: LiveData<Boolean> = available

    /** LoginActivity's name for castAvailable. */
    val state: LiveData<Boolean>
        get() = castAvailable

    init {
        check()
    }

    fun onResume() = check()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = check()

    private fun check() {
        val playServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        available.value = playServices && runCatching { CastContext.getSharedInstance(context) }.isSuccess
    }
}
