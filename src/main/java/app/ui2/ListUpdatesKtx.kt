/*
 * Each wrapper forwards the same adapter, lists and header count to ListUpdates, so whatever
 * ListUpdates does to oldList and the adapter happens here unchanged.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import com.zensavel.android.core.coremodel.model.BaseDataModel

// Kotlin forms of ListUpdates for the adapters that call them as extensions or with a default
// header count.

fun <T : BaseDataModel> RecyclerView.Adapter<*>.updateItems(oldList: MutableList<T>, newList: List<T>, headerCount: Int = 0) =
    ListUpdates.updateItems(this, oldList, newList, headerCount)

/**
 * An extension's receiver compiles to the first parameter, so without its own JVM name this
 * function would clash with the updateItems extension above.
 */
@JvmName("updateItemsOf")
fun <T : BaseDataModel> updateItems(adapter: RecyclerView.Adapter<*>, oldList: MutableList<T>, newList: List<T>, headerCount: Int = 0) =
    ListUpdates.updateItems(adapter, oldList, newList, headerCount)

/**
 * Unlike updateItems and appendItems, replaceItems takes no header count.
 */
fun <T : BaseDataModel> RecyclerView.Adapter<*>.replaceItems(oldList: MutableList<T>, newList: List<T>) =
    ListUpdates.replaceItems(this, oldList, newList)

fun <T : BaseDataModel> RecyclerView.Adapter<*>.appendItems(oldList: MutableList<T>, newList: List<T>, headerCount: Int = 0) =
    ListUpdates.appendItems(this, oldList, newList, headerCount)
