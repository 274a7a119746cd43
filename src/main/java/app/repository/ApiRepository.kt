package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.android.core.coreapi.data.items.ItemsResponse
import com.zensavel.android.core.coreapi.data.items.featured.FeaturedItemsResponse
import org.koin.core.component.KoinComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A per-user value for each item, by item uuid (played position, rating), read from the server in
 * bulk for the items that pages of content bring in. Each uuid is read once; clear() forgets the
 * values (sign-out) and sync() reads every uuid seen so far again (sign-in). A uuid the answer
 * leaves out gets [missingValue].
 */
abstract class ApiRepository<V>(
    protected val liveData: MutableLiveData<Map<String, V>>,
    private val missingValue: V
) : KoinComponent {

    private val requested = LinkedHashSet<String>()
    private var pending: Set<String> = emptySet()

    /** Reads the values of these uuids from the server; the answer goes through a MappingCallback. */
    abstract fun performAPIRead(uuids: Set<String>)

    fun getValues(): LiveData<Map<String, V>> = liveData

    fun updateFromItems(items: ItemsResponse?) {
        updateKeys(items?.data.orEmpty().map { it.uuid })
    }

    fun updateFromFeatured(featured: FeaturedItemsResponse?) {
        updateKeys(featured?.data.orEmpty().mapNotNull { it.item?.uuid })
    }

    /** Reads the uuids that were never read. */
    @Synchronized
    fun updateKeys(uuids: Collection<String>) {
        val unread = uuids.filterTo(LinkedHashSet()) { it !in requested }
        if (unread.isEmpty()) {
            return
        }
        requested.addAll(unread)
        read(unread)
    }

    @Synchronized
    fun sync() {
        if (requested.isNotEmpty()) {
            read(LinkedHashSet(requested))
        }
    }

    fun clear() {
        liveData.postValue(emptyMap())
    }

    private fun read(uuids: Set<String>) {
        pending = uuids
        performAPIRead(uuids)
    }

    /** Stores one value in the map that the next post publishes. */
    protected fun put(uuid: String, value: V) {
        liveData.postValue(HashMap(liveData.value.orEmpty()).apply { put(uuid, value) })
    }

    protected fun remove(uuid: String) {
        liveData.postValue(HashMap(liveData.value.orEmpty()).apply { remove(uuid) })
    }

    /**
     * Turns a bulk answer into map entries: [toList] gives the answer's entries and [putEntry]
     * stores one of them in the map. Failed reads change nothing.
     */
    inner class MappingCallback<B, E>(
        private val toList: (B) -> List<E>,
        private val putEntry: (E, MutableMap<String, V>) -> Unit
    ) : Callback<B> {

        /** The uuids of the read this callback answers (performAPIRead builds it). */
        private val asked = pending

        override fun onResponse(call: Call<B>, response: Response<B>) {
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                return
            }
            val map = HashMap(liveData.value.orEmpty())
            asked.forEach { map.putIfAbsent(it, missingValue) }
            toList(body).forEach { putEntry(it, map) }
            liveData.postValue(map)
        }

        override fun onFailure(call: Call<B>, t: Throwable) {
        }
    }
}
