/*
 * Drives an episode's comments tab through the whole app shell, opened by the episode's deep link,
 * against a stub backend. Helpers sign in, open the shell, and find the visible comments list:
 * either the tab's page nested under the detail screen or the separate thread screen told apart by
 * its tag. Other helpers scroll row by row to read texts or find a row, and pick an option in the
 * prompt dialog. The tests cover the signed-out header sending the user to sign in, and a member
 * reporting, deleting, posting through PostCommentActivity and opening a thread. A moderator's
 * deletion of a reply inside a thread is also covered.
 */
package com.zensavel.legacy.comments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.app.R
import com.zensavel.app.RTActivity
import com.zensavel.app.RTApplication
import com.zensavel.app.endProcess
import com.zensavel.app.settle
import com.zensavel.app.signIn
import com.zensavel.app.startShell
import com.zensavel.app.useBackend
import com.zensavel.legacy.login.LoginActivity
import com.zensavel.legacy.prompt.PromptDialog
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubBackend

/** Job 26 from the shell: an episode's comments tab (opened by its link): list, thread, post, delete, report. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class CommentsFromShellTest {

    /**
     * Started per test instance, so each test gets its own backend; the app is pointed at it
     * before any test body runs.
     */
    private val backend = StubBackend.start(0)
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply { useBackend(backend) }

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    /**
     * Signs in only when a user is given, always with the free member's password, then starts the
     * shell on the episode's link. A test that signs in another way passes no user.
     */
    private fun open(user: String? = null): RTActivity {
        if (user != null) app.signIn(user, "free-pass-22")
        return startShell(Intent(Intent.ACTION_VIEW, Uri.parse("rt://episode/red-harbor-s1e1")))
    }

    /** The comments list of the episode's tab, or of the open thread. */
    private fun RTActivity.comments(thread: Boolean = false): RecyclerView {
        // The episode's tab pages are children of its detail screen; the thread is a screen of its own.
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        // Searches every fragment, nested ones included, afresh on each call, because screens are
        // replaced as the test goes. It takes the last visible CommentsFragment whose tag is
        // "CommentsFragmentThread" exactly when a thread is asked for.
        fun screen() = supportFragmentManager.all().lastOrNull { it is CommentsFragment && it.isVisible && (it.tag == "CommentsFragmentThread") == thread }
        // The elvis binds before the comparison, so this waits for more than one row, meaning the
        // header plus at least one comment; a missing screen, view or adapter counts as 0.
        settle { screen()?.view?.findViewById<RecyclerView>(R.id.list_swipe_data)?.adapter?.itemCount ?: 0 > 1 }
        // Looked up again after settling, since the screen found before the wait may have been
        // replaced.
        return screen()!!.requireView().findViewById(R.id.list_swipe_data)
    }

    /** The text of the last toast (FancyToast's own view). */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.fancy_toast_message)?.text?.toString()

    /** The comments' texts, scrolling through the list as the user does. */
    private fun RecyclerView.messages() = (0 until adapter!!.itemCount).mapNotNull { i ->
        scrollToPosition(i)
        // Idling after each scroll lets the list lay out and bind the row, so its view holder can
        // be found. Rows with no message view, such as the header, drop out through mapNotNull.
        shadowOf(Looper.getMainLooper()).idle()
        findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(R.id.message)?.text?.toString()
    }

    /**
     * Scrolls through the rows in order and returns the view of the first one whose message text
     * equals the given text.
     */
    private fun RecyclerView.row(message: String): View {
        for (i in 0 until adapter!!.itemCount) {
            scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            // A row is only found if it is attached after the scroll; the early return ends the
            // search at the first match.
            findViewHolderForAdapterPosition(i)?.itemView?.takeIf { it.findViewById<TextView>(R.id.message)?.text == message }?.let { return it }
        }
        // Thrown only after every position was tried with no match.
        throw AssertionError("no comment $message")
    }

    /**
     * The prompt is found by the tag it is shown under, its dialog's class name; the option row
     * with the matching text is clicked, then the app settles.
     */
    private fun RTActivity.pick(option: String) {
        val prompt = supportFragmentManager.findFragmentByTag(PromptDialog::class.java.name) as PromptDialog
        prompt.requireDialog().findViewById<LinearLayout>(R.id.option_list).children
            .first { it.findViewById<TextView>(R.id.option_text).text == option }.performClick()
        settle()
    }

    /** Signed out, the comment box's header sends the user to sign in. */
    @Test
    fun aSignedOutUserIsSentToSignInToPost() {
        // No user is passed, so the shell opens signed out.
        val shell = open()
        // Child 0 is the header row at the top of the freshly opened list.
        shell.comments().getChildAt(0).performClick()
        // Robolectric records the started intent instead of launching it, so the test reads its
        // target class.
        assertEquals(LoginActivity::class.java.name, shadowOf(shell).nextStartedActivity.component!!.className)
    }

    @Test
    fun aMemberReadsPostsDeletesReportsAndOpensAThread() {
        // Signs in as the free member with the password fixed in open().
        val shell = open("freddie")
        val list = shell.comments()
        // The header row, then the topic's four comments (one deleted), newest first.
        assertEquals(listOf("This comment was deleted.", "Who else thinks the keeper knew all along?", "Rewatching before season 2 starts.", "That opening shot of the harbor!"), list.messages())
        // Report someone else's comment.
        list.row("Rewatching before season 2 starts.").findViewById<View>(R.id.more_options).performClick()
        // Lets the options prompt show before it is looked up by tag.
        settle()
        shell.pick(app.getString(R.string.report_comment_option))
        // Any toast counts here, since none was shown before the report.
        settle { toast() != null }
        assertEquals(app.getString(R.string.report_success), toast())
        // Delete one's own.
        list.row("Who else thinks the keeper knew all along?").findViewById<View>(R.id.more_options).performClick()
        settle()
        shell.pick(app.getString(R.string.delete_comment_option))
        // Waits for this exact text, because the report's toast is still the latest one and a
        // non-null check would pass at once.
        settle { toast() == app.getString(R.string.comment_deleted_success) }
        // The list is fetched anew and now holds three texts; the member's own deleted comment no
        // longer appears.
        assertEquals(listOf("This comment was deleted.", "Rewatching before season 2 starts.", "That opening shot of the harbor!"), shell.comments().messages())
        // Post a new one through PostCommentActivity.
        shell.comments().apply { scrollToPosition(0); settle() }.getChildAt(0).performClick()
        // Reading the next started intent also takes it off the shadow's queue.
        val post = shadowOf(shell).nextStartedActivity
        assertEquals(PostCommentActivity::class.java.name, post.component!!.className)
        // Robolectric does not launch the started activity, so it is built by hand from the same
        // intent.
        val poster = Robolectric.buildActivity(PostCommentActivity::class.java, post).setup().get()
        poster.findViewById<EditText>(R.id.et_comment).setText("Salvage crews unite")
        poster.findViewById<View>(R.id.iv_send).performClick()
        // The post screen finishes itself once the send has gone through.
        settle { poster.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(poster).resultCode)
        // The result is handed back by hand, as Robolectric delivers no activity results on its
        // own.
        shadowOf(shell).receiveResult(post, shadowOf(poster).resultCode, shadowOf(poster).resultIntent)
        settle { "Salvage crews unite" in shell.comments().messages() }
        // Newest first, so the new comment leads the list.
        assertEquals("Salvage crews unite", shell.comments().messages().first())
        // A comment opens its thread.
        shell.comments().row("That opening shot of the harbor!").performClick()
        // Lets the thread screen come up before its list is looked up by tag.
        settle()
        // Waits until the thread's list holds more than its header.
        val thread = shell.comments(thread = true)
        // Its header, the comment itself and its two replies.
        assertEquals(4, thread.adapter!!.itemCount)
    }

    /** In a thread, one's own reply, once deleted, shows as deleted there. */
    @Test
    fun aReplyDeletedInItsThreadShowsAsDeleted() {
        // Signed in here as the moderator, so open() is called with no user and does not sign in
        // again.
        app.signIn("mod_max", "moderator-pass-4")
        val shell = open()
        shell.comments().row("That opening shot of the harbor!").performClick()
        // Lets the thread screen come up before its rows are searched.
        settle()
        shell.comments(thread = true).row("Please keep spoilers for season 2 out of this thread.").findViewById<View>(R.id.more_options).performClick()
        settle()
        shell.pick(app.getString(R.string.delete_comment_option))
        // Waits for the delete toast first, then below for the list to show the placeholder.
        settle { toast() == app.getString(R.string.comment_deleted_success) }
        settle { "This comment was deleted." in shell.comments(thread = true).messages() }
        // The deleted reply keeps its place as the thread's last row, now with the deleted text.
        assertEquals("This comment was deleted.", shell.comments(thread = true).messages().last())
    }
}
