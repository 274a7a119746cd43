/*
 * Keeps photos as files under a "photos" subdirectory of the app cache directory, each named by a
 * timestamp plus a random UUID. saveImage copies a content URI's bytes into a new file on the I/O
 * dispatcher, and createFile records every file it names. clearCache empties that cache directory
 * but keeps the directory itself.
 */
package app.photos

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class PhotoCache(context: Context, private val ioDispatcher: CoroutineDispatcher) {

    /**
     * clearCache deletes the files on disk but does not empty this list.
     */
    private val createdFiles = mutableListOf<File>()

    private val cachePhotoDir = File(context.cacheDir, "photos").apply { mkdir() }
    private val filesPhotoDir = File(context.filesDir, "photos").apply { mkdir() }

    // Deletes the contents of the tree but keeps the cache photo directory itself.
    private fun deleteRecursively(file: File): Boolean {
        if (file.isDirectory) {
            // list() gives null when the directory can't be read, and then no children are
            // visited.
            file.list()?.forEach { fn ->
                if (!deleteRecursively(File(file, fn))) return false
            }
        }
        // The root stays in place so that createFile can keep writing into it after a clear.
        if (file != cachePhotoDir) {
            file.delete()
        }
        return true
    }

    private fun buildFileName(extension: String): String {
        // The date resolves only to the second, so a random suffix keeps names within the same
        // second distinct.
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val dateString = sdf.format(Date())
        // With extension "png" this gives IMG_AND_, an 8-digit date, an underscore, a 6-digit
        // time, an underscore, a UUID, then ".png".
        return "IMG_AND_${dateString}_${UUID.randomUUID()}.$extension"
    }

    suspend fun clearCache() {
        Logger.d("clearCache()", "AwsCache")
        if (cachePhotoDir.isDirectory) deleteRecursively(cachePhotoDir)
    }

    fun createFile(extension: String): File {
        val file = File(cachePhotoDir, buildFileName(extension))
        createdFiles += file
        return file
    }

    suspend fun saveImage(context: Context, uri: Uri): File? = withContext(ioDispatcher) {
        // The result is null when the resolver opens no stream, and then no file is created.
        context.contentResolver.openInputStream(uri)?.use { iStream ->
            val ext = when (context.contentResolver.getType(uri)) {
                "image/jpeg" -> "jpg"
                "image/webp" -> "webp"
                "image/jpg" -> "jpg"
                "image/png" -> "png"
                else -> ""
            }
            val file = createFile(ext)
            // Nothing exists on disk for this name until outputStream creates the file here.
            file.outputStream().use { oStream ->
                iStream.copyTo(oStream)
            }
            file
        }
    }
}
