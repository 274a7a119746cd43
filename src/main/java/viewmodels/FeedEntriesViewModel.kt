/*
 * Exposes the feed repository's load, loading, error and next-page calls to the UI, and records
 * whether each feed load was forced.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.FeedEntryRepository
import com.zensavel.android.core.coremodel.model.empty.EmptyLinks
import com.zensavel.android.core.coremodel.model.feedentry.FeedEntryAttributes
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coreretrofit.data.NetworkResource

open class FeedEntriesViewModel(private val repository: FeedEntryRepository) : ViewModel() {
	/** Whether the last load of the feed was forced; the home rows then reload their sources too. */
	val lastRefreshForced = MutableLiveData<Boolean>()

	open fun getFeedEntries(invalidate: Boolean = false): LiveData<NetworkResource<List<ItemData<FeedEntryAttributes, EmptyLinks>>>> {
		// Uses setValue, so getFeedEntries must be called on the main thread; the flag is
		// rewritten on every call, including unforced ones.
		lastRefreshForced.value = invalidate
		return repository.load(Unit, invalidated = invalidate)
	}
	
	open val loadingState: MutableLiveData<*>
		get() = repository.getLoading()
	
	open fun getErrorState(): MutableLiveData<*> {
		return repository.getFirstPage()
	}
	
	/**
	 * Asks the repository for its next page rather than reloading the feed.
	 */
	open fun refresh() {
		repository.loadNext()
	}
}
