package storage

import android.app.Application
import android.content.Context
import android.net.Uri
import app.auth4.AuthRepository
import app.network.endpoints.ApiEndpoints
import app.network5.toIoResponse
import app.photos.PhotoCache
import result.ResultRepository
import app.upload.S3Uploader
import app.util2.toException
import com.zensavel.android.core.aws.api.data.response.AwsServerInfo
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.AppLogger

internal class AwsRepository(
    app: Application,
    serverConfig: ApiEndpoints,
    authRepo: AuthRepository,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : MediaUploader {

    /**
     * The cache, server info source and uploader are each built lazily on first use.
     */
    private val cache: PhotoCache by lazy {
        PhotoCache(app, ioDispatcher)
    }

    private val serverInfoSource: ResultRepository by lazy {
        ResultRepository(serverConfig, dispatcher, authRepo)
    }

    private val uploadSource: S3Uploader by lazy {
        S3Uploader(serverConfig, dispatcher)
    }

    /**
     * Retrieves the server info for the given image key.
     *
     * @param imageKey the image key to request the server info for.
     *
     * @return a flow of the converted server info responses.
     */
    override suspend fun fetchSignedUrl(imageKey: String) = flow {
        // Errors from the server info request are logged and swallowed, so on failure the flow
        // completes with no emission instead of throwing.
        serverInfoSource
            .getServerInfo(imageKey)
            .catch { e ->
                AppLogger.error(
                    e.toException(),
                    "AwsRepository",
                    "getServerInfo() message: ${e.message}"
                )
            }
            .collect { info ->
                emit(info.toIoResponse())
            }
    }

    /**
     * Creates a temporary jpg [File] in the cache.
     *
     * @return the created [File].
     */
    override fun getTempFile(): File {
        return cache.createFile("jpg")
    }

    /**
     * This will upload the [File] to AWS.
     *
     * @param context the [Context] used to resolve the content type.
     * @param info the [AwsServerInfo] to upload with.
     * @param uri the [Uri] of the source content.
     * @param file the [File] to upload; if null the content of [uri] is saved to the cache first.
     *
     * @return a flow of the converted upload responses.
     */
    override suspend fun uploadFile(
        context: Context,
        info: AwsServerInfo,
        uri: Uri,
        file: File?
    ) = flow {
        // A failed save is logged and turned into null rather than thrown, so the flow then
        // completes without emitting anything.
        val photo = try {
            file ?: cache.saveImage(context, uri)
        } catch (e: Exception) {
            AppLogger.error(e, "uploadFile() e.message: $e", "AwsRepository")
            null
        }
        AppLogger.debug("uploadFile() photo: $photo", "AwsRepository")
            .debug("uploadFile() photo.isFile: ${photo?.isFile}", "AwsRepository")
        // This runs even when a file was passed in. An unresolved MIME type is not caught here, so
        // the collector receives the exception and nothing is uploaded.
        val fileExt = context.contentResolver.getType(uri)
            ?: throw IllegalStateException("Unable to uploadFile due to unknown file type.")
        AppLogger.debug("uploadFile() type: $fileExt", "AwsRepository")

        if (photo != null) {
            // Upload errors are likewise logged and dropped, so collectors only see successful
            // responses.
            uploadSource.upload(info, photo, fileExt).catch { e ->
                AppLogger.error(
                    e.toException(),
                    "AwsRepository",
                    "uploadFile() message: ${e.message}"
                )
            }.collect { s3Response ->
                emit(s3Response.toIoResponse())
            }
        }
    }

    /**
     * Despite the name, this only clears the photo cache, on the IO dispatcher.
     */
    override suspend fun fetchServerInfo() = withContext(ioDispatcher) {
        AppLogger.debug("clearCache()", "AwsRepository")
        cache.clearCache()
    }
}
