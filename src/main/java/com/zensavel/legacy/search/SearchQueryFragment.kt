/*
 * Shows the search screen: it logs two screen views, pairs a tab layout with a pager of result
 * pages, and focuses the search field with the keyboard open. Text of more than two characters
 * goes to the activity-shared SearchViewModel 300 ms after each change. Submitting only hides the
 * keyboard and drops focus, and the cancel label hands off to the activity's back handling.
 */
package com.zensavel.legacy.search

import analytics2.AnalyticsProvider
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.item.IdRes
import app.item.MiscRes
import app.resourceids.ViewIds
import com.google.android.material.tabs.TabLayout
import com.zensavel.legacy.viewmodels.SearchViewModel
import logging2.Logger4
import org.koin.android.ext.android.inject
import searchtabs.SearchPagerAdapter
import ui.base.BaseFragment
import view.hideKeyboard2
import view.showSoftKeyboard2
import viewmodel.observe

class SearchQueryFragment : BaseFragment() {

    /**
     * Scoped to the activity, so other fragments in the same activity get this same
     * SearchViewModel instance.
     */
    private val viewModel: SearchViewModel by activityViewModels {
        SearchViewModel.createFactory(activity?.applicationContext as Application)
    }

    val analytics: AnalyticsProvider by inject()

    override val logTag: String
        get() = "SearchQueryFragment"

    companion object {

        fun newInstance(): SearchQueryFragment {
            Logger4.log("newInstance()", "SearchQueryFragment", true)
            return SearchQueryFragment()
        }
    }

    /**
     * Returning true tells SearchView the close was handled, so it skips its default clearing and
     * collapsing.
     */
    private fun onSearchClosed(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.let {
            with(analytics) {
                // Both screen names are recorded each time the view is created.
                trackScreen(it, "Search")
                trackScreen(it, "Search Results")
            }
        }

        return inflater.inflate(MiscRes.fragment_search_query, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe(viewModel)

        val tabLayout: TabLayout = view.findViewById(ViewIds.tab_layout)
        val viewPager: ViewPager = view.findViewById(ViewIds.view_pager)

        // setupWithViewPager keeps watching for adapter changes, so the tabs fill in once the
        // adapter below is assigned.
        tabLayout.setupWithViewPager(viewPager)

        // childFragmentManager ties the page fragments to this fragment's lifecycle.
        viewPager.adapter = SearchPagerAdapter(
            childFragmentManager,
            view.context
        )

        val cancelSearch: TextView = requireView().findViewById(IdRes.cancel_search)
        cancelSearch.setOnClickListener {
            Logger4.log("onViewCreated() cancel_search clicked", "SearchQueryFragment", true)
            activity?.onBackPressed()
        }

        val toolbar: Toolbar = requireView().findViewById(IdRes.toolbar_search)
        val searchView: SearchView =
            toolbar.findViewById(IdRes.edit_search)
        val searchText: SearchView.SearchAutoComplete =
            searchView.findViewById(androidx.appcompat.R.id.search_src_text)
        searchView.requestFocusFromTouch()
        searchText.showSoftKeyboard2(false)

        searchView.setOnCloseListener {
            onSearchClosed()
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                logMessage("onQueryTextSubmit() query : $query")
                searchView.hideKeyboard2()
                searchView.clearFocus()

                // Returning true marks the submit as handled, so SearchView runs no default
                // action.
                return true
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // Search only once more than two characters are typed, after a short delay
                if (!query.isNullOrEmpty() && query.length > 2) {
                    searchView.postDelayed({ viewModel.search(query) }, 300L)
                }

                return true
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
