// Stand-in for FragNav's FragNavController (the FragNav library is not served): one stack of
// fragments per tab in a single container, worked through the FragmentManager. The top of the
// current tab's stack is the one shown; a fragment covered by a push or by a tab switch is
// detached (fragmentHideStrategy 0) or hidden (any other value), and a popped one is removed.
// A tab's root comes from rootFragmentListener the first time the tab is shown. Each fragment is
// added with its class name as its tag. onSaveInstanceState writes the stacks, the current tab and
// the tab history into the activity's bundle, and initialize reads them back after recreation.
package com.ncapdevi.fragnav

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy

class FragNavController(private val fragmentManager: FragmentManager, private val containerId: Int) {

    interface RootFragmentListener {
        val numberOfRootFragments: Int

        fun getRootFragment(index: Int): Fragment
    }

    var rootFragmentListener: RootFragmentListener? = null

    var fragmentHideStrategy: Int = DETACH

    /** With a strategy, popFragment at a tab's root goes back to the tab visited before it. */
    var navigationStrategy: UniqueTabHistoryStrategy? = null

    /** Applied to every transaction. */
    var defaultTransactionOptions: FragNavTransactionOptions? = null

    private val stacks = ArrayList<ArrayList<Fragment>>()

    /** Each tab once, the most recently shown last. */
    private val tabHistory = ArrayList<Int>()

    var currentStackIndex: Int = -1
        private set

    val currentStack: List<Fragment>?
        get() = stacks.getOrNull(currentStackIndex)?.toList()

    val currentFrag: Fragment?
        get() = stacks.getOrNull(currentStackIndex)?.lastOrNull()

    /** Shows tab [index]'s root, or, given a bundle that onSaveInstanceState wrote, takes back the stacks. */
    fun initialize(index: Int, savedInstanceState: Bundle?) {
        stacks.clear()
        tabHistory.clear()
        repeat(rootFragmentListener!!.numberOfRootFragments) { stacks.add(ArrayList()) }
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_INDEX)) {
            stacks.forEachIndexed { tab, stack ->
                repeat(savedInstanceState.getInt("$KEY_STACK$tab")) { i ->
                    stack.add(fragmentManager.getFragment(savedInstanceState, "$KEY_STACK$tab.$i")!!)
                }
            }
            tabHistory.addAll(savedInstanceState.getIntArray(KEY_HISTORY)!!.toList())
            currentStackIndex = savedInstanceState.getInt(KEY_INDEX)
            return
        }
        currentStackIndex = index
        transaction { enter(index) }
        visited(index)
    }

    /** Shows the top of tab [index]'s stack; the current tab's stack stays as it is. */
    fun switchTab(index: Int) {
        if (index == currentStackIndex) return
        transaction {
            leave(currentFrag)
            currentStackIndex = index
            enter(index)
        }
        visited(index)
    }

    /** Pushes [fragment] on the current tab's stack and shows it. */
    fun pushFragment(fragment: Fragment) {
        transaction {
            leave(currentFrag)
            add(containerId, fragment, fragment.javaClass.name)
        }
        stacks[currentStackIndex].add(fragment)
    }

    /**
     * Removes the top of the current tab's stack and shows the one below. At the root, a
     * [UniqueTabHistoryStrategy] with an earlier tab in the history has the app switch to that
     * tab. Returns false when nothing was done.
     */
    fun popFragment(): Boolean {
        val stack = stacks[currentStackIndex]
        if (stack.size > 1) {
            transaction {
                remove(stack.removeAt(stack.lastIndex))
                bringBack(stack.last())
            }
            return true
        }
        val switchController = navigationStrategy?.fragNavSwitchController ?: return false
        if (tabHistory.size < 2) return false
        tabHistory.removeAt(tabHistory.lastIndex)
        switchController.switchTab(tabHistory.last(), defaultTransactionOptions)
        return true
    }

    /** Pops the current tab's stack down to its root. */
    fun clearStack() {
        val stack = stacks[currentStackIndex]
        if (stack.size < 2) return
        transaction {
            popToRoot(stack)
            bringBack(stack[0])
        }
    }

    /** Pops every tab's stack down to its root and shows tab [index]'s root. */
    fun resetAllTabs(index: Int) {
        val previous = currentStackIndex
        transaction {
            stacks.forEach { popToRoot(it) }
            if (previous != index) leave(stacks[previous].firstOrNull())
            currentStackIndex = index
            enter(index)
        }
        visited(index)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_INDEX, currentStackIndex)
        outState.putIntArray(KEY_HISTORY, tabHistory.toIntArray())
        stacks.forEachIndexed { tab, stack ->
            outState.putInt("$KEY_STACK$tab", stack.size)
            stack.forEachIndexed { i, fragment ->
                fragmentManager.putFragment(outState, "$KEY_STACK$tab.$i", fragment)
            }
        }
    }

    private fun visited(index: Int) {
        tabHistory.remove(index)
        tabHistory.add(index)
    }

    private inline fun transaction(block: FragmentTransaction.() -> Unit) {
        val options = defaultTransactionOptions
        val transaction = fragmentManager.beginTransaction()
        if (options != null) {
            transaction.setCustomAnimations(options.enterAnimation, options.exitAnimation)
        }
        transaction.block()
        if (options?.allowStateLoss == true) transaction.commitAllowingStateLoss() else transaction.commit()
    }

    /** Shows the top of tab [index]'s stack, creating the tab's root when the stack is empty. */
    private fun FragmentTransaction.enter(index: Int) {
        val stack = stacks[index]
        if (stack.isEmpty()) {
            val root = rootFragmentListener!!.getRootFragment(index)
            stack.add(root)
            add(containerId, root, root.javaClass.name)
        } else {
            bringBack(stack.last())
        }
    }

    private fun FragmentTransaction.leave(fragment: Fragment?) {
        if (fragment == null) return
        if (fragmentHideStrategy == DETACH) detach(fragment) else hide(fragment)
    }

    private fun FragmentTransaction.bringBack(fragment: Fragment) {
        if (fragmentHideStrategy == DETACH) attach(fragment) else show(fragment)
    }

    private fun FragmentTransaction.popToRoot(stack: ArrayList<Fragment>) {
        while (stack.size > 1) remove(stack.removeAt(stack.lastIndex))
    }

    private companion object {
        const val DETACH = 0
        const val KEY_INDEX = "fragnav.index"
        const val KEY_HISTORY = "fragnav.history"
        const val KEY_STACK = "fragnav.stack."
    }
}
