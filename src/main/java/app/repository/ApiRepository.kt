package app.repository

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.user.extensions.asUserApp
import com.zensavel.android.core.coreapi.data.items.ItemsResponse
import com.zensavel.android.core.coreapi.data.items.featured.FeaturedItemsResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A per-user value for each item, by item uuid (played position, rating), read from the server in
 * bulk for the items that pages of content bring in. Each uuid is read once; clear() forgets the
 * values (sign-out) and sync() reads every uuid seen so far again (sign-in). A uuid the answer
 * leaves out gets [missingValue]. A read that performAPIRead skips (no member signed in yet) is
 * made when the current user changes. Every answer and change updates one map, in order, and
 * liveData publishes a copy of it.
 */
abstract class ApiRepository<V>(
    protected val liveData: MutableLiveData<Map<String, V>>,
    private val missingValue: V
) : KoinComponent {

    private val requested = LinkedHashSet<String>()
    /** Seen uuids that no read was made for yet (a MappingCallback makes the read). */
    private val unread = LinkedHashSet<String>()
    private var pending: Set<String> = emptySet()
    private val values = HashMap<String, V>()

    init {
        Handler(Looper.getMainLooper()).post {
            get<Application>().asUserApp().accountRepository.observeCurrentUser().observeForever { readUnread() }
        }
    }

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
        uuids.filterTo(unread) { requested.add(it) }
        readUnread()
    }

    @Synchronized
    fun sync() {
        unread.addAll(requested)
        readUnread()
    }

    fun clear() {
        update { clear() }
    }

    @Synchronized
    private fun readUnread() {
        if (unread.isNotEmpty()) {
            pending = LinkedHashSet(unread)
            performAPIRead(pending)
        }
    }

    /** Changes the map and publishes it; the last post is always the latest map. */
    @Synchronized
    private fun update(change: MutableMap<String, V>.() -> Unit) {
        values.change()
        liveData.postValue(HashMap(values))
    }

    protected fun put(uuid: String, value: V) {
        update { put(uuid, value) }
    }

    protected fun remove(uuid: String) {
        update { remove(uuid) }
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
        private val asked = pending.also { unread.removeAll(it) }

        override fun onResponse(call: Call<B>, response: Response<B>) {
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                return
            }
            update {
                asked.forEach { putIfAbsent(it, missingValue) }
                toList(body).forEach { putEntry(it, this) }
            }
        }

        override fun onFailure(call: Call<B>, t: Throwable) {
        }
    }
}
