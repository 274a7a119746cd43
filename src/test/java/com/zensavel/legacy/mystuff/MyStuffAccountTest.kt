package com.zensavel.legacy.mystuff

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import app.network4.ApiRepository
import com.facebook.FacebookSdk
import com.zensavel.app.R
import com.zensavel.app.RTApplication
import com.zensavel.app.settle
import com.zensavel.app.shown
import com.zensavel.app.RTActivity
import android.content.Intent
import com.zensavel.app.tab
import com.zensavel.app.useBackend
import com.zensavel.legacy.login.LoginActivity
import com.zensavel.legacy.login.LoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** My Stuff from the shell: signed out, its sign-in entry, the login screen, back signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class MyStuffAccountTest {

    private val backend = StubBackend.start(0)
    private val app = RuntimeEnvironment.getApplication() as RTApplication

    private lateinit var shellRun: ActivityController<RTActivity>
    private val shell get() = shellRun.get()

    @Before
    fun start() {
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        app.useBackend(backend)
        FacebookSdk.sdkInitialize(app)
        // The shell as LoginActivity hands on to it (startShell), kept as a controller to stop and restart it.
        shellRun = Robolectric.buildActivity(RTActivity::class.java, Intent(app, RTActivity::class.java)).setup()
        settle()
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    /** Taps My Stuff signed out and opens its sign-in entry: the login flow (LoginActivity) over the shell. */
    private fun signInEntry(): LoginActivity {
        shell.tab(com.zensavel.legacy.R.id.navigation_my_stuff)
        val entry = (shell.shown as MyStuffFragment).requireView().findViewById<Button>(R.id.personality_button)
        assertEquals("Sign up or log in", entry.text.toString())
        entry.performClick()
        shellRun.pause().stop()
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(shell).nextStartedActivity).setup().get().also { settle() }
    }

    /** Back from the login flow: the shell comes to the front again. */
    private fun backToShell(login: LoginActivity): MyStuffFragment {
        settle { login.isFinishing }
        assertTrue(login.isFinishing)
        shellRun.restart().start().resume()
        settle()
        return shell.shown as MyStuffFragment
    }

    @Test
    fun signInWithEmailFromMyStuffRefusesAWrongPasswordThenShowsTheProfile() {
        val flow = signInEntry()
        flow.findViewById<Button>(R.id.login_button).performClick()
        settle()
        val form = flow.supportFragmentManager.fragments.single { it is LoginFragment }.requireView()
        form.findViewById<EditText>(R.id.emailEditText).setText("penny")
        form.findViewById<EditText>(R.id.input_password).setText("wrong-pass")
        form.findViewById<Button>(R.id.loginAction).performClick()
        val password = form.findViewById<TextInputLayout>(R.id.password_group)
        settle { password.error != null }
        assertEquals("The email or password you entered is incorrect.", password.error.toString())

        form.findViewById<EditText>(R.id.input_password).setText("premium-pass-333")
        form.findViewById<Button>(R.id.loginAction).performClick()
        val myStuff = backToShell(flow).requireView()
        val unseen = myStuff.findViewById<TextView>(R.id.unseen_notifications)
        settle { unseen.isShown }
        assertEquals("penny", myStuff.findViewById<TextView>(R.id.username).text.toString())
        assertEquals("premium@zensavel.test", myStuff.findViewById<TextView>(R.id.email).text.toString())
        assertTrue(myStuff.findViewById<TextView>(R.id.username).compoundDrawables[2] != null)
        assertEquals("1", unseen.text.toString())
        assertTrue(myStuff.findViewById<Button>(R.id.logout_button).isShown)
        assertFalse(myStuff.findViewById<Button>(R.id.personality_button).isShown)
    }
}
