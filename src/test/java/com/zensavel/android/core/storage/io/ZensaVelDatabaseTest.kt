/*
 * Checks that the app's database, as BaseApplication hands it out, stores an OfflineVideo and
 * reads it back by its video uid. Running under DatabaseApp makes Robolectric build a plain
 * BaseApplication, and its getDatabaseComponent gives the object that the test inserts into and
 * reads from.
 */
package com.zensavel.android.core.storage.io

import app.base2.BaseApplication
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ZensaVelDatabaseTest.DatabaseApp::class)
class ZensaVelDatabaseTest {

    /** The app's database as BaseApplication hands it out. */
    class DatabaseApp : BaseApplication()

    @Test
    fun storesAnOfflineVideoAndReadsItBackByVideoUid() = runBlocking {
        val dao = (RuntimeEnvironment.getApplication() as BaseApplication).getDatabaseComponent()
        val video = OfflineVideo(
            vodUuid = "vod-1", videoUid = "video-1", title = "Pilot", parentTitle = "Show",
            displayTitle = "S1:E1 Pilot", description = "The first one", number = 1, seasonNumber = 1,
            displayDate = "2026-12-01", length = 1320, lastPosition = 60, thumbnailPath = "/thumbs/vod-1.png"
        )

        dao.insertVideo(video)
        /**
         * The second insert has the same videoUid and a later position, and the read below must
         * give back this one, so a repeated insert replaces the stored row.
         */
        dao.insertVideo(video.copy(lastPosition = 90))

        assertEquals(video.copy(lastPosition = 90), dao.getVideoByUid("video-1"))
        /**
         * A uid that was never stored reads as null rather than throwing.
         */
        assertNull(dao.getVideoByUid("video-2"))
    }
}
