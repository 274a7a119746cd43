/*
 * Checks that a started RTApplication, pointed at the StubBackend, serves a single account
 * repository and reaches the backend through the SVODAPI that Koin holds.
 */
package com.zensavel.app

import com.zensavel.legacy.api.SVODAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import user.repository.UserRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class AppStartTest {

    private val backend = StubBackend.start(0)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theStartedAppServesItsRepositoriesAndReachesTheBackend() {
        val app = RuntimeEnvironment.getApplication() as RTApplication
        // A device has an ANDROID_ID (BuildInfo reads it); Robolectric's starts empty.
        app.useBackend(backend)

        // Both accessors must return the same instance, and its class must be UserRepository
        // itself, not a subclass.
        assertSame(app.accountRepository(), app.getAccountRepository())
        assertEquals(UserRepository::class.java, app.accountRepository().javaClass)
        // execute makes a blocking call, so the channel list comes straight from the backend,
        // which must send three channels.
        val channels = GlobalContext.get().get<SVODAPI>().channels.execute()
        assertEquals(3, channels.body()!!.data.size)
    }
}
