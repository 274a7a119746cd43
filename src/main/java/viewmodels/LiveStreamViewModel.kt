/*
 * Passes live stream list loads and next-page requests to the live stream repository; invalidate
 * has no default here, so callers must choose it.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.LiveStreamRepository
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamLinks
import com.zensavel.android.core.coreretrofit.data.NetworkResource

open class LiveStreamViewModel(private val liveStreamRepo: LiveStreamRepository) : ViewModel() {
	open fun getLiveStreams(invalidate: Boolean): LiveData<NetworkResource<List<ItemData<LiveStreamAttributes, LiveStreamLinks>>>> {
		return liveStreamRepo.load(Unit, invalidate)
	}
	
	/**
	 * Fetches the next page instead of reloading from the start.
	 */
	open fun refresh() {
		liveStreamRepo.loadNext()
	}
}
