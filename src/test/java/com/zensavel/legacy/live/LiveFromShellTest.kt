/*
 * Exercises the Live tab and a live stream's screen through the shell, against a stub backend that
 * also serves chat over sockets. Helpers open the tab, tap the single stream's row, and wait until
 * the stream's screen has its chat page. Other members join the same chat room on their own
 * sockets with a token from the backend's password grant, so the tests can hear messages and send
 * moderator commands. The tests cover the player's source, the chat and schedule tabs, and a
 * heartbeat logged after thirty seconds. They also cover mentions, slow mode, muting, the
 * first-only mode for a free member, and the signed-out prompt to sign in.
 */
package com.zensavel.legacy.live

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatSocketOptions
import com.brightcove.player.view.BaseVideoView
import com.google.android.material.tabs.TabLayout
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
import com.zensavel.legacy.live.chat.view.ChatFragment
import com.zensavel.legacy.live.chat.view.ChatViewModel
import com.zensavel.legacy.live.chat.view.LiveVideoFragment
import com.zensavel.legacy.login.LoginActivity
import com.zensavel.legacy.video.LiveFragment
import com.zensavel.legacy.video.ScheduleFragment
import io.socket.client.IO
import io.socket.client.Socket
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Jobs 27-30 from the shell: the Live tab, a stream's screen (player, chat and schedule pager), its chat, its schedule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class LiveFromShellTest {

    /**
     * A fresh stub backend per test instance, serving both the app's API and its chat.
     */
    private val backend = StubBackend.start(0)
    /**
     * The app is pointed at the backend before any test body runs.
     */
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply {
        useBackend(backend)
    }
    /**
     * A name-based UUID from fixed bytes, so the room id is the same on every run, and the extra
     * members join the room the app's chat uses.
     */
    private val room = UUID.nameUUIDFromBytes("livestream:rt-tv".toByteArray()).toString()
    /**
     * Extra members' sockets, kept so they can be disconnected after the test.
     */
    private val members = mutableListOf<Socket>()

    @After
    fun stop() {
        // The extra sockets are disconnected before the app and backend are torn down.
        members.forEach { it.disconnect() }
        endProcess()
        backend.stop()
    }

    /**
     * single fails unless exactly one LiveVideoFragment is visible.
     */
    private fun RTActivity.liveScreen() = supportFragmentManager.fragments.filterIsInstance<LiveVideoFragment>().single { it.isVisible }

    /** The Live tab's list: its title row, the streams that play in the app, the schedule row. */
    private fun RTActivity.openLiveTab(): RecyclerView {
        // Switches the shell's bottom navigation to the Live tab.
        tab(com.zensavel.legacy.R.id.navigation_live)
        val list = (shown as LiveFragment).requireView().findViewById<RecyclerView>(R.id.list_swipe_data)
        // Three rows: the title, the one stream that plays in the app, and the schedule row.
        settle { list.adapter?.itemCount == 3 }
        return list
    }

    /** Taps the stream's row as the user does; the stream's screen opens. */
    private fun RTActivity.openStream(): LiveVideoFragment {
        // Position 1 is the stream's row, just after the title row.
        openLiveTab().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle { supportFragmentManager.fragments.any { it is LiveVideoFragment && it.isVisible } }
        val screen = liveScreen()
        // The chat page is a child of the stream's screen, and the wait lasts until it has a view.
        settle { screen.childFragmentManager.fragments.any { it is ChatFragment && it.view != null } }
        return screen
    }

    /**
     * single fails unless the stream's screen holds exactly one chat page.
     */
    private val LiveVideoFragment.chat get() = childFragmentManager.fragments.filterIsInstance<ChatFragment>().single()

    /** The texts of the chat's rows, scrolling through the list as the user does. */
    private fun RecyclerView.texts() = (0 until (adapter?.itemCount ?: 0)).mapNotNull { i ->
        scrollToPosition(i)
        // Idling after each scroll lets the row be laid out and bound before its holder is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // A row shows either a chat message or an error message; rows with neither are dropped.
        findViewHolderForAdapterPosition(i)?.itemView?.let {
            (it.findViewById<TextView>(R.id.chat_item_message) ?: it.findViewById(R.id.chat_item_exception_message))?.text?.toString()
        }
    }

    /** Another member in the room, on a socket of their own (signed in with the backend's password grant). */
    private fun member(login: String, password: String): Socket {
        // Posts a password grant to the backend's token endpoint and reads the access token from
        // the JSON answer; the call runs synchronously on the test thread.
        val token = JSONObject(OkHttpClient().newCall(Request.Builder().url(backend.url() + "oauth/token")
            .post(FormBody.Builder().add("grant_type", "password").add("username", login).add("password", password).build()).build())
            .execute().body!!.string()).getString("access_token")
        // Plain, non-secure transport to the backend's chat URL, carrying the member's token.
        val socket = IO.socket(backend.chatUrl(), ChatSocketOptions().withToken(token).apply { secure = false })
        // The room is joined on each connect event, so nothing is sent before the socket is
        // connected.
        socket.on(Socket.EVENT_CONNECT) { socket.emit("join room", JSONObject().put("roomId", room)) }
        members += socket
        // connect() returns the same socket, which is handed back to the test.
        return socket.connect()
    }

    @Test
    fun theLiveTabOpensTheStreamWithItsPlayerChatAndSchedule() {
        app.signIn("penny", "premium-pass-333")
        val shell = startShell()
        val list = shell.openLiveTab()
        val stream = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("ZenTV", stream.findViewById<TextView>(R.id.stream_title).text.toString())
        assertEquals(View.VISIBLE, stream.findViewById<View>(R.id.live_badge).visibility)
        // The schedule row holds the first live show.
        list.scrollToPosition(2)
        settle()
        val shows = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<RecyclerView>(R.id.carousel_list)
        // The schedule row holds one show.
        assertEquals(1, shows.adapter!!.itemCount)

        val screen = shell.openStream()
        // The player plays the stream's source.
        val player = shell.supportFragmentManager.findFragmentByTag("PlayerFragment")!!.requireView() as BaseVideoView
        // The player's list fills only once the stream's media has loaded.
        settle { player.list.isNotEmpty() }
        // One video with one source collection and one source, whose URL is the backend's HLS
        // playlist for the stream.
        assertEquals(backend.url() + "media/live/rt-tv.m3u8", player.list.single().sourceCollections.values.single().sources.single().url)
        // Chat and schedule pages; the schedule tab lists the stream's five shows.
        val tabs = screen.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Chat", "Schedule"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        // The schedule page is created only when its tab is selected, so the wait covers its
        // creation and loading.
        settle { screen.childFragmentManager.fragments.filterIsInstance<ScheduleFragment>().singleOrNull()?.getCurrentAdapter()?.itemCount == 5 }
        assertEquals(5, screen.childFragmentManager.fragments.filterIsInstance<ScheduleFragment>().single().getCurrentAdapter()!!.itemCount)
        // Thirty seconds of the stream track a live stream's heartbeat.
        settle { ShadowLog.getLogsForTag("HeartbeatManager").any { it.msg.startsWith("startHeartbeat()") } }
        // idleFor advances the main looper's clock by thirty seconds and runs whatever fell due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // The heartbeat's analytics event is seen through its log line.
        settle { ShadowLog.getLogsForTag("AnalyticsManager").any { it.msg.startsWith("Livestream Heartbeat: {label=livestream_heartbeat") } }
        assertTrue(ShadowLog.getLogsForTag("AnalyticsManager").any { it.msg.startsWith("Livestream Heartbeat: {label=livestream_heartbeat") })
    }

    @Test
    fun aMemberMentionsChatsWithTheRoomMeetsSlowModeAndMutesAUser() {
        app.signIn("penny", "premium-pass-333")
        val chat = startShell().openStream().chat
        val view = chat.requireView()
        val messages = view.findViewById<RecyclerView>(R.id.recyclerView)
        val input = view.findViewById<EditText>(R.id.messageInput)
        val send = view.findViewById<View>(R.id.sendButton)
        // The room's history, once the room is joined.
        val model = ViewModelProvider(chat)[ChatViewModel::class.java]
        // Waits until the room is joined and its history, which holds the welcome line, is shown.
        settle { model.roomJoined.value == true && "Welcome, everyone. Keep it friendly." in messages.texts() }
        assertTrue("Welcome, everyone. Keep it friendly." in messages.texts())

        // The moderator comes in; a mention picks their name from the room's users.
        val max = member("mod_max", "moderator-pass-4")
        // Socket callbacks run off the test thread, so the heard texts go into a list that is safe
        // to read while it is being written.
        val heard = CopyOnWriteArrayList<String>()
        max.on("chat message") { heard += (it[0] as JSONObject).getString("text") }
        // The mention list offers only users the room has seen, so the moderator must show up
        // there first.
        settle { model.recentUsernames.value?.contains("mod_max") == true }
        val names = view.findViewById<RecyclerView>(R.id.userRecyclerView)
        // append types the text, so the input's watchers see the partial "@mo" and offer matching
        // names.
        input.append("hi @mo")
        settle { names.findViewHolderForAdapterPosition(0) != null }
        // Only one name matches the partial mention.
        assertEquals(1, names.adapter!!.itemCount)
        names.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.chat_item_tag_username_text_view).performClick()
        // Picking the name completes the mention and adds a trailing space.
        assertEquals("hi @mod_max ", input.text.toString())
        input.append("welcome")
        send.performClick()
        // Waits until the moderator's socket has heard the message and the app's own list shows it
        // too.
        settle { "hi @mod_max welcome" in heard && "hi @mod_max welcome" in messages.texts() }
        assertTrue("hi @mod_max welcome" in heard)
        // The input is cleared after a send.
        assertEquals("", input.text.toString())

        // Slow mode, switched on by the moderator: after a message the timer holds the next one.
        max.emit("command", JSONObject().put("roomId", room).put("text", "/slow 30"))
        // The input's hint announces slow mode once the app gets the command.
        settle { input.hint.toString().endsWith("(chat is in slow mode)") }
        input.setText("one")
        send.performClick()
        settle { "one" in heard }
        // After a message in slow mode the countdown timer shows.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.timer).visibility)
        input.setText("two")
        // While the timer runs, the send button stays disabled even with text in the input.
        assertFalse(send.isEnabled)

        // Muting the moderator hides their messages, those shown and those to come.
        max.emit("chat message", JSONObject().put("roomId", room).put("text", "slow and steady"))
        settle { "slow and steady" in messages.texts() }
        // A "/" at the start offers the member's commands; the chosen moderation command gets its "@".
        input.setText("")
        input.append("/mu")
        settle { names.findViewHolderForAdapterPosition(0) != null }
        // Only one command matches "/mu".
        assertEquals(1, names.adapter!!.itemCount)
        names.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.chat_item_tag_username_text_view).performClick()
        // The chosen moderation command gets a trailing "@" ready for a name.
        assertEquals("/mute @", input.text.toString())
        input.append("mod_max")
        send.performClick()
        // The app confirms the mute in the chat list.
        settle { "You muted @mod_max." in messages.texts() }
        max.emit("chat message", JSONObject().put("roomId", room).put("text", "still here?"))
        // Once the moderator's own socket hears the message, the broadcast has gone out; the next
        // settle lets the app handle it too.
        settle { "still here?" in heard }
        settle()
        // Neither the moderator's earlier message nor the new one is shown after the mute.
        assertFalse(messages.texts().any { it == "slow and steady" || it == "still here?" })
    }

    @Test
    fun aFreeMemberCannotWriteWhileFirstOnlyModeIsOn() {
        app.signIn("freddie", "free-pass-22")
        // Signed in as the free member, the role first-only mode shuts out.
        val chat = startShell().openStream().chat
        val input = chat.requireView().findViewById<EditText>(R.id.messageInput)
        settle { ViewModelProvider(chat)[ChatViewModel::class.java].roomJoined.value == true }
        // Before first-only mode the free member can type.
        assertTrue(input.isEnabled)
        val max = member("mod_max", "moderator-pass-4")
        // First-only mode is switched on from the moderator's socket.
        max.emit("command", JSONObject().put("roomId", room).put("text", "/firston"))
        settle { !input.isEnabled }
        assertFalse(input.isEnabled)
        assertTrue(input.hint.toString().endsWith("(FIRST Only)"))
        // The sign-in overlay shows while the input is disabled.
        assertEquals(View.VISIBLE, chat.requireView().findViewById<View>(R.id.chatLoginClickView).visibility)
        max.emit("command", JSONObject().put("roomId", room).put("text", "/firstoff"))
        // Switching the mode off enables the input again.
        settle { input.isEnabled }
        assertTrue(input.isEnabled)
    }

    @Test
    fun aSignedOutViewerReadsTheChatAndIsAskedToSignInToWrite() {
        val shell = startShell()
        // No one is signed in, so the chat can be read but not written to.
        val chat = shell.openStream().chat.requireView()
        settle { "Welcome, everyone. Keep it friendly." in chat.findViewById<RecyclerView>(R.id.recyclerView).texts() }
        assertTrue("Welcome, everyone. Keep it friendly." in chat.findViewById<RecyclerView>(R.id.recyclerView).texts())
        // The input stays disabled for a signed-out viewer.
        assertFalse(chat.findViewById<EditText>(R.id.messageInput).isEnabled)
        chat.findViewById<View>(R.id.chatLoginClickView).performClick()
        // Robolectric records the started intent, so the test reads its target class instead of
        // launching the sign-in screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(shell).nextStartedActivity.component!!.className)
    }
}
