/*
 * Holds what a VOD list screen observes: an auto-play flag seeded from the stored "auto_play"
 * preference, which is true when unset, and a list of VOD items that callers set or clear. Network
 * work passes straight through to UrlVodRepository: getVODItems returns the repository's fetch
 * LiveData, and refreshVodItems and observeVodItems forward to it. Toggling auto-play changes only
 * the LiveData value, and nothing in this class writes it back to preferences.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import logging.Logger
import app.preferences3.asPreferencesApp
import app.repository.UrlVodRepository
import app.repository.fetchVodItems

open class UrlVodViewModel(
    app: Application,
    private val repository: UrlVodRepository,
) : ViewModel() {

    /**
     * The preference is read once, when the view model is built, so later changes to the stored
     * value do not reach this LiveData.
     */
    private val _autoPlay = MutableLiveData(
        app.asPreferencesApp().preferences().getBoolean(
            /* key = */ "auto_play",
            /* defValue = */ true,
        ),
    )

    val autoPlay: LiveData<Boolean> = _autoPlay

    /**
     * The getter reads the backing field declared below when it is accessed, so declaring that
     * field after the getter causes no initialization-order problem.
     */
    val vodItems: LiveData<List<ItemData<VODAttributes, VODLinks>>>
        get() = _vodItems

    private val _vodItems = MutableLiveData<List<ItemData<VODAttributes, VODLinks>>>()

    private companion object {

        private const val TAG = "UrlVodViewModel"
    }

    open fun getVODItems(
        url: String,
        refresh: Boolean = false
    ): LiveData<NetworkResource<List<ItemData<VODAttributes, VODLinks>>>> {
        // The unchecked cast only narrows the repository's result type, so an element-type
        // mismatch would show up only when an observer reads the data.
        return repository.fetchVodItems(url, refresh) as LiveData<NetworkResource<List<ItemData<VODAttributes, VODLinks>>>>
    }

    open fun refreshVodItems(url: String) {
        return repository.refresh(url)
    }

    fun onAutoPlayToggled(enabled: Boolean) {
        Logger.log("onAutoPlayToggled() to: $enabled", TAG)
        // Setting .value requires the main thread. Use it only from UI callbacks.
        _autoPlay.value = enabled
    }

    fun setVodItems(vodItems: List<ItemData<VODAttributes, VODLinks>>) = run {
        _vodItems.value = vodItems
    }

    open fun observeVodItems(owner: LifecycleOwner) = repository.observe(owner)

    fun clearVodItems() {
        // This sets an empty list rather than null, so vodItems observers get a list they can
        // render as empty.
        _vodItems.value = emptyList()
    }
}
