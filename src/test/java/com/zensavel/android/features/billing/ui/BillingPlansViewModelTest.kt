/*
 * Checks that resuming BillingPlansViewModel fetches the active plans from the StubBackend into
 * BillingPlansCache. The application is pointed at the backend with useServer, and the view model
 * is resumed with a bare lifecycle owner. The test then polls the cache, running the main looper
 * each time, until plans arrive or ten seconds pass.
 */
package com.zensavel.android.features.billing.ui

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.base2.StubBackendApplication
import app.billing2.BillingPlansCache
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** The subscribe screen's plans: fetched from the server on resume, then kept in the plans cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubBackendApplication::class)
class BillingPlansViewModelTest {

    private val backend = StubBackend.start(0)

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun resumingFetchesTheActivePlansIntoTheCache() {
        val app = RuntimeEnvironment.getApplication() as StubBackendApplication
        app.useServer(backend)
        val owner = object : LifecycleOwner {
            // The registry is never moved through its states, because onResume is called by hand
            // below.
            override val lifecycle = LifecycleRegistry(this)
        }
        BillingPlansViewModel(app, Dispatchers.Unconfined, Dispatchers.IO).onResume(owner)

        val deadline = System.currentTimeMillis() + 10_000
        // Each round runs what has been posted to the main looper and then sleeps 20 ms, since the
        // fetch is answered on other threads.
        while (BillingPlansCache.getPlans().value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If the deadline passes with no plans, the value is null and this fails against the
        // expected plan codes.
        assertEquals(listOf("premium-monthly", "premium-yearly"), BillingPlansCache.getPlans().value?.map { it.planCode })
    }
}
