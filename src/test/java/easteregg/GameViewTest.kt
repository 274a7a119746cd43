package easteregg

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import com.zensavel.legacy.easteregg.EasterEggActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The easter-egg game: a pipe passed scores, falling off the screen ends the game, the high score stays. */
@RunWith(RobolectricTestRunner::class)
class GameViewTest {

    private fun touch(game: GameView, action: Int) {
        val now = SystemClock.uptimeMillis()
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    @Test
    fun aPipePassedIsScoredAndKeptAsTheHighScoreOnceThePlayerFalls() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(EasterEggActivity::class.java, EasterEggActivity.createIntent(app)).setup().get()
        val game = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as GameView

        // Flap every 48 frames to stay inside the first pipe's gap until it has gone by.
        for (frame in 0 until 200) {
            if (frame % 48 == 24) touch(game, MotionEvent.ACTION_DOWN)
            game.update()
        }
        repeat(100) { game.update() }
        val preferences = app.getSharedPreferences("easter-egg", 0)
        assertEquals(1L, preferences.getLong("high-score", 0L))

        // After the game is over the first touch only restarts; a lower score leaves the record.
        touch(game, MotionEvent.ACTION_DOWN)
        repeat(100) { game.update() }
        assertEquals(1L, preferences.getLong("high-score", 0L))
    }
}
