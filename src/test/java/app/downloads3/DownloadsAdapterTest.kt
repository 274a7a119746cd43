package app.downloads3

import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo
import com.zensavel.app.RTApplication
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The downloads list (job 34): a download that the database holds is a row even when it comes before any other. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class DownloadsAdapterTest {

    @Test
    fun theDatabasesDownloadIsARowOfAnEmptyList() {
        val adapter = DownloadsAdapter(WeakReference(null), WeakReference(null))
        val landfall = OfflineVideo("b4acc4ff", "red-harbor-s1e1", "Landfall", "Red Harbor", "S1:E1 - Landfall", "", 1, length = 1320, thumbnailPath = "")
        adapter.updateOfflineVideos(listOf(landfall))
        assertEquals("red-harbor-s1e1", adapter.currentList.single().offlineVideo?.videoUid)
    }
}
