/*
 * Signs the premium member in, opens RTActivity on My Stuff and checks two screens reached from
 * its rows. On the watchlist pager, the tab titles gain counts once loaded. In the notifications
 * inbox, the test covers the unseen badge, mark-all-read and opening a stream from the newest
 * item. The backend and the app's binding to it are made per test instance and torn down after
 * each test.
 */
package com.zensavel.legacy.mystuff

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.firebase.messaging.FirebaseMessaging
import com.zensavel.app.R
import com.zensavel.app.RTActivity
import com.zensavel.app.RTApplication
import com.zensavel.app.endProcess
import com.zensavel.app.settle
import com.zensavel.app.shown
import com.zensavel.app.signIn
import com.zensavel.app.startShell
import com.zensavel.app.tab
import com.zensavel.app.useBackend
import com.zensavel.legacy.live.chat.view.LiveVideoFragment
import com.zensavel.legacy.notification.NotificationsFragment
import com.zensavel.legacy.watchlist.WatchlistContainerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Jobs 31 and 32 from the shell: My Stuff's Watchlist (two tabs with counts) and Notifications inbox. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class MyStuffListsTest {

    private val backend = StubBackend.start(0)
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply { useBackend(backend) }

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    /** Penny (premium) on My Stuff. */
    private fun myStuff(): RTActivity {
        app.signIn("penny", "premium-pass-333")
        // startShell, then My Stuff is selected through the bottom navigation.
        return startShell().apply { tab(com.zensavel.legacy.R.id.navigation_my_stuff) }
    }

    @Test
    fun theWatchlistHasItsTwoTabsWithTheirCounts() {
        val shell = myStuff()
        shell.shown.requireView().findViewById<View>(R.id.row_watchlist).performClick()
        settle { shell.shown is WatchlistContainerFragment }
        val pager = shell.shown.requireView().findViewById<ViewPager>(R.id.view_pager)
        // Reads the titles fresh from the adapter on each call, so settle can poll them.
        fun tabs() = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }
        // A title gets its count in parentheses once loaded, so every title ending in ")" means
        // both counts are in.
        settle { tabs().all { it.endsWith(")") } }
        // Penny's two episodes, then her one show.
        assertEquals(listOf("Episodes & Extras (2)", "Series (1)"), tabs())
    }

    @Test
    fun theInboxShowsTheUnseenBadgeMarksAllReadAndOpensAStream() {
        val shell = myStuff()
        // The started shell registered this install's push token for the member.
        settle { backend.pushTokens("penny").isNotEmpty() }
        // token.result reads the finished task's value; the backend must hold exactly this
        // install's token for the member.
        assertEquals(setOf(FirebaseMessaging.getInstance().token.result), backend.pushTokens("penny"))
        val badge = shell.shown.requireView().findViewById<TextView>(R.id.unseen_notifications)
        settle { badge.visibility == View.VISIBLE }
        assertEquals("1", badge.text.toString())
        shell.shown.requireView().findViewById<View>(R.id.row_notifications).performClick()
        settle { shell.shown is NotificationsFragment }
        val inbox = shell.shown
        val list = inbox.requireView().findViewById<RecyclerView>(R.id.list_swipe_data)
        // A missing adapter counts as zero items, because the elvis binds before the comparison.
        settle { list.adapter?.itemCount ?: 0 > 0 }
        // Penny's three notifications (the expired one is left out), two of them unread.
        assertEquals(3, list.adapter!!.itemCount)
        val markAll = inbox.requireView().findViewById<View>(R.id.mark_all_read)
        assertEquals(View.VISIBLE, markAll.visibility)
        markAll.performClick()
        // The button hides after marking all read, so the wait ends on that.
        settle { markAll.visibility == View.GONE }
        assertEquals(View.GONE, markAll.visibility)
        // The newest, the live stream's start, opens the stream.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Opening the stream adds LiveVideoFragment, which is visible once the transaction runs.
        settle { shell.supportFragmentManager.fragments.any { it is LiveVideoFragment && it.isVisible } }
        assertEquals(true, shell.supportFragmentManager.fragments.any { it is LiveVideoFragment && it.isVisible })
    }
}
