/*
 * Shows a swipe-to-refresh RecyclerView filled from a LiveData that subclasses return from
 * loadData. Subclasses also supply the layout manager and the adapter, and turn each list into
 * adapter contents in updateAdapter. onCreateView builds the list and the observer, onResume
 * observes a new loadData result with the view lifecycle, and onPause removes the observer.
 * SimpleContentObserver handles each emission: it stops the spinner, passes any list to
 * updateAdapter, reapplies the restored scroll state and updates the empty state. Scroll state
 * goes from onCreate's bundle into restoredLayoutState, and from onPause into layoutStateToSave
 * for onSaveInstanceState.
 */
package com.zensavel.legacy.main

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.base.BaseFragment
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.android.core.coreui.ui.personality.PersonalityView
import com.zensavel.legacy.R
import com.zensavel.legacy.login.LoginActivity
import com.zensavel.legacy.login.SubscribeFragment
import logging.AppLogger
import app.navigation.TabListener
import app.presentation.EmptyStateController
import app.resourceids.ViewIds
import view.inflate

/**
 * D is the element type of the list carried in each NetworkResource, and A is the adapter returned
 * by createAdapter and later passed to updateAdapter.
 */
abstract class SimpleContentFragment<D, A : RecyclerView.Adapter<*>> : BaseFragment() {

    private var emptyStateController: EmptyStateController? = null

    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * The layout state that was restored in [onCreate]
     */
    private var restoredLayoutState: Parcelable? = null

    /**
     * The layout state captured in [onPause] and saved in [onSaveInstanceState]
     */
    private var layoutStateToSave: Parcelable? = null

    private var swipeRefresh: SwipeRefreshLayout? = null

    private var listener: TabListener? = null

    protected var adapter: A? = null

    /**
     * Created in onCreateView; onResume and onPause test it with isInitialized, so a fragment
     * without a view never observes.
     */
    private lateinit var observer: Observer<Any?>

    /**
     * Replaced on every onResume with a new loadData result; onPause removes the observer from
     * whichever instance was assigned last.
     */
    private lateinit var liveData: LiveData<*>

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only hosts implementing TabListener get tab switches; onViewCreated repeats this check
        // because onDestroyView clears the listener.
        if (context is TabListener) {
            listener = context
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        try {
            // Null on first creation; a read failure is logged and leaves the state null, so the
            // list starts unscrolled.
            restoredLayoutState = bundle?.getParcelable(KEY_LAYOUT_STATE)
        }
        catch (ex: Exception) {
            AppLogger.logException(ex, logTag, "onCreate() ex.message: ${ex.message}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a container no view, adapter or observer is created, and onResume then skips
        // loading data.
        if (container == null) {
            return null
        }

        val layout = container.inflate(getLayoutId()) as ViewGroup

        adapter = createAdapter()

        val list = layout.findViewById<RecyclerView>(R.id.list_swipe_data)
        layoutManager = createLayoutManager()
        list.layoutManager = layoutManager
        list.adapter = adapter

        swipeRefresh = layout.findViewById(R.id.swipe_refresh_layout)
        // Pull-to-refresh calls loadData with refresh set to true; handleResource clears the
        // spinner on its next run.
        swipeRefresh?.setOnRefreshListener {
            reloadContent(layout)
        }


        observer = SimpleContentObserver()

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val host = context
        if (host is TabListener) {
            listener = host
        }

        setupEmptyState()
    }

    open fun getLayoutId(): Int {
        return R.layout.swipe_recycler
    }

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    abstract fun createAdapter(): A

    abstract fun loadData(context: Context, refresh: Boolean): LiveData<*>

    abstract fun updateAdapter(adapter: A, data: List<D>)

    open fun getScreenId(): Int {
        return ViewIds.SWIPE_CONTENT_SCREEN
    }

    protected fun getEmptyStateController(): EmptyStateController? {
        return emptyStateController
    }

    fun getCurrentAdapter(): RecyclerView.Adapter<*>? {
        return view?.findViewById<RecyclerView>(R.id.list_swipe_data)?.adapter
    }

    fun setupEmptyState() {
        emptyStateController = EmptyStateController(requireView().findViewById(R.id.empty_state), getScreenId())

        // The empty-state button switches to the Home tab on the subscriptions screen, opens the
        // subscribe flow for paid downloads on the schedule screen, and does nothing on any other
        // screen.
        requireView().findViewById<PersonalityView>(R.id.empty_state).bindActionButton {

            if (getScreenId() == ViewIds.SUBSCRIPTIONS_SCREEN) {
                listener?.onTabSelected(TabListener.Tab.Home)
            } else if (getScreenId() == ViewIds.SCHEDULE_SCREEN) {
                val context = requireContext()
                startActivity(LoginActivity.Companion.createSubscribeIntent(context, SubscribeFragment.MessagingType.PaidContentDownload))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // These references belong to the view and are cleared with it. The listener is set again
        // in onViewCreated.
        adapter = null
        layoutManager = null
        emptyStateController = null
        swipeRefresh = null
        listener = null
    }

    override fun onPause() {
        super.onPause()

        try {
            // Fall back to the restored state when there is no layout manager
            val manager = layoutManager
            layoutStateToSave = if (manager != null) manager.onSaveInstanceState() else restoredLayoutState
        }
        catch (ex: Exception) {
            AppLogger.logException(ex, logTag, "onPause() ex.message: ${ex.message}")
        }

        // Removing here pairs with the observe call in onResume, so each resume adds one observer
        // to a new LiveData.
        if (this::observer.isInitialized) {
            liveData.removeObserver(observer)
        }
    }

    override fun onResume() {
        super.onResume()

        val activity = activity

        if (activity != null && this::observer.isInitialized) {
            // Uses the application context and refresh set to false, unlike the pull-to-refresh
            // path.
            liveData = loadData(activity.applicationContext, false)
            liveData.observe(viewLifecycleOwner, observer)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        try {
            outState.putParcelable(KEY_LAYOUT_STATE, layoutStateToSave)
        }
        catch (ex: Exception) {
            AppLogger.logException(ex, logTag, "onSaveInstanceState() ex.message: ${ex.message}")
        }
    }

    protected fun getSwipeRefresh(): SwipeRefreshLayout? {
        return swipeRefresh
    }

    private fun reloadContent(layout: ViewGroup) {
        val context: Context = layout.context
        val appContext: Context = context.applicationContext

        loadData(appContext, true)
    }

    /* ************************
     * Nested
     **************************/

    inner class SimpleContentObserver : Observer<Any?> {
        override fun onChanged(anything: Any?) {
            // The cast assumes the LiveData emits NetworkResource values or null; any other type
            // throws here.
            handleResource(anything as NetworkResource<*>?)
        }

        fun handleResource(resource: NetworkResource<*>?) {
            // Runs for every emission, so a resource without data still stops the spinner.
            swipeRefresh?.isRefreshing = false

            // Unchecked cast: elements are only checked when the subclass uses them as D.
            val data = resource?.data as List<D>?

            if (data != null) {
                logLifecycleEvent("SimpleContentObserver.onChanged() Received ${data.size} new data", logTag)

                if (adapter != null) {
                    updateAdapter(adapter!!, data)
                }
                else {
                    AppLogger.logMessage("SimpleContentObserver.onChanged() Attempting to call updateAdapter when innerAdapter is null.", logTag)
                }
            }

            try {
                // Applies the state restored in onCreate until the first emission that carries
                // data. The state may be null.
                layoutManager?.onRestoreInstanceState(restoredLayoutState)
                if (data != null) {
                    restoredLayoutState = null
                }
            }
            catch (ex: Exception) {
                AppLogger.logException(ex, logTag, "SimpleContentObserver.onChanged() ex.message: ${ex.message}")
            }

            // Update empty state
            getEmptyStateController()?.updateVisibility(adapter?.itemCount == 0, resource, null)
        }
    }

    companion object {
        private const val KEY_LAYOUT_STATE = "state_key_layout_state"
    }
}
