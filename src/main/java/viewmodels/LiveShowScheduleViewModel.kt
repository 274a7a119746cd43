/*
 * Wraps the live show schedule repository, giving both the raw schedule and a Boolean derived from
 * the repository's shared result LiveData.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.repository.LiveShowScheduleRepository
import com.zensavel.android.core.coremodel.model.empty.EmptyLinks
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes
import com.zensavel.android.core.coreretrofit.data.NetworkResource

open class LiveShowScheduleViewModel(private val repo: LiveShowScheduleRepository) : ViewModel() {
	// true when the first scheduled show is live right now
	private val liveShowSchedule = repo.result.map {
		val value = (it?.data?.firstOrNull() as ItemData<LiveShowAttributes, *>?)?.attributes?.isLive
		// Null data, an empty list, missing attributes or a null isLive all give false.
		value == true
	}

	open fun getLiveShowSchedule(): LiveData<Boolean> {
		// Starts a non-forced load and discards its LiveData; the flag follows repo.result
		// instead, and it only updates while it has an active observer.
		getLiveShows()
		return liveShowSchedule
	}
	
	open fun getLiveShows(invalidate: Boolean = false): LiveData<NetworkResource<List<ItemData<LiveShowAttributes, EmptyLinks>>>> {
		return repo.load(Unit, invalidate)
	}
}
