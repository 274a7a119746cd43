/*
 * Hands genre list requests straight to the genres repository; the ViewModel holds no state, so
 * any caching and refresh rules belong to the repository.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.GenresRepository
import com.zensavel.android.core.coremodel.model.empty.EmptyLinks
import com.zensavel.android.core.coremodel.model.genre.GenreAttributes
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coreretrofit.data.NetworkResource

open class GenresViewModel(private val repository: GenresRepository) : ViewModel() {
	open fun getGenres(invalidate: Boolean = false): LiveData<NetworkResource<List<ItemData<GenreAttributes, EmptyLinks>>>> {
		return repository.load(Unit, invalidate)
	}
}
