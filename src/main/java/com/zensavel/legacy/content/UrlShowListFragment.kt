/*
 * Shows a two-column grid of shows loaded from a URL held in the fragment arguments. newInstance
 * stores that URL, and onCreate reads it into showsUrl, so onCreate must run before loadData or
 * the adapter listeners use it. loadData asks ListingViewModel for items by URL, and each list
 * that reaches updateAdapter is appended to the adapter. When the end of the grid is reached, the
 * adapter calls viewModel.invalidate with the same URL. Tapping an item asks the host activity to
 * show that item's details.
 */
package com.zensavel.legacy.content

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.ShowAdapter
import app.item.ItemDataListener
import app.navigation.Navigator as FragmentNavigator
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.legacy.main.SimpleContentFragment
import diagnostics.logLifecycleEvent
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.pagination.PaginatedAdapter
import viewmodels.ListingViewModel

class UrlShowListFragment : SimpleContentFragment<ItemData<*, *>, ShowAdapter>() {

  companion object {
    /**
     * @param showsUrl A URL whose response body will contain a collection of shows.
     */
    fun newInstance(showsUrl: String): UrlShowListFragment {
      Logger.log("newInstance()", "UrlShowListFragment", true)
      return UrlShowListFragment().apply {
        // This key must match the one read back in onCreate.
        arguments = bundleOf("extra_key_rel_show_url" to showsUrl)
      }
    }
  }

  override val logTag = "UrlShowListFragment"

  val viewModel: ListingViewModel by viewModel()

  /**
   * Set only when the attached Context implements the navigator interface, and cleared in
   * onDestroy.
   */
  private var navigator: FragmentNavigator? = null

  lateinit var showsUrl:String

  /**
   * Swaps the source URL and then reloads with refresh set to true.
   */
  fun loadShowsUrl(appContext: Context, newShowsUrl:String) {
    showsUrl = newShowsUrl
    loadData(appContext, true)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is FragmentNavigator) {
      navigator = context
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Throws an exception when the fragment was built without newInstance, because showsUrl has no
    // fallback value.
    showsUrl = arguments?.getString("extra_key_rel_show_url")
        ?: throw IllegalArgumentException("No shows url found. Did you create this with newInstance(showsUrl)?")
  }

  override fun onDestroy() {
    super.onDestroy()
    navigator = null
  }

  override fun createAdapter(): ShowAdapter {
    return ShowAdapter(
        object : PaginatedAdapter.OnEndReachedListener {
          override fun onEndReached() {
            viewModel.invalidate(showsUrl)
          }
        },
        null,
        object : ItemDataListener {
          override fun onItemData(itemData: ItemData<*, *>) {
            logLifecycleEvent("OnItemDataClickListener.launch()", force = true)
            (activity as FragmentNavigator).showItemDetails(itemData)
          }
        },
        R.layout.item_skeleton_feed
    )
  }

  override fun loadData(appContext: Context, refresh:Boolean): LiveData<*> = viewModel.getItems(
      showsUrl,
      refresh
  )

  override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(
      context,
      2
  )

  /**
   * New data is appended, so the adapter keeps every earlier batch.
   */
  override fun updateAdapter(adapter: ShowAdapter, newData: List<ItemData<*, *>>) {
    adapter.appendShows(newData)
  }
}
