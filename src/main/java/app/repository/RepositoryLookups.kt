package app.repository

import androidx.lifecycle.LiveData
import com.zensavel.android.core.coreretrofit.data.NetworkResource

/** The listing of one identifier (an item looked up alone comes as a list of one). */
fun <T> lookup(repository: RepositoryUtilsKt, identifier: String): LiveData<NetworkResource<List<T>>> =
    repository.load(identifier)

/** The videos at this URL (VideoRepository). */
fun RepositoryUtilsKt.fetchVideosByUrl(url: String): LiveData<NetworkResource<List<Any?>>> = load(url)

/** The VOD items at this URL; refresh fetches them again (UrlVodRepository). */
fun RepositoryUtilsKt.fetchVodItems(url: String, refresh: Boolean): LiveData<NetworkResource<List<Any?>>> =
    load(url, refresh)
