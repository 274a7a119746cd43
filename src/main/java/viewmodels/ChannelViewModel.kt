/*
 * Exposes the paged channel repository to the UI: getChannels hands back the repository's channel
 * stream, and refresh forwards to the repository.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.PagedChannelRepository
import com.zensavel.android.core.coremodel.model.channel.ChannelAttributes
import com.zensavel.android.core.coremodel.model.channel.ChannelLinks
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coreretrofit.data.NetworkResource

open class ChannelViewModel(
    private val repository: PagedChannelRepository
) : ViewModel() {

    open fun getChannels(forced: Boolean = false): LiveData<NetworkResource<List<ItemData<ChannelAttributes, ChannelLinks>>>> {
        // Passes Unit as the fetch argument and forwards the forced flag, then casts the result to
        // a LiveData of channel item resources.
        return repository.fetchChannels(Unit, forced = forced) as LiveData<NetworkResource<List<ItemData<ChannelAttributes, ChannelLinks>>>>
    }

    open fun refresh() {
        repository.refresh()
    }
}
