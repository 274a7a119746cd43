/*
 * Declares the steps of a media upload. fetchSignedUrl emits, wrapped in Resource, the
 * AwsServerInfo for a file name, and uploadFile takes that server info along with the file's Uri
 * and an optional temp file.
 */
package storage

import android.content.Context
import android.net.Uri
import com.zensavel.android.core.aws.api.data.response.AwsServerInfo
import com.zensavel.android.core.coreapi.data.exception.api.data.response.EmptyResponse
import java.io.File
import kotlinx.coroutines.flow.Flow
import resource.Resource

interface MediaUploader {
    /** Clears the cached photos. */
    suspend fun fetchServerInfo(): Any?

    fun getTempFile(): File

    suspend fun fetchSignedUrl(filename: String): Flow<Resource<AwsServerInfo>>

    /**
     * tmpFile may be null, and the outcome arrives as a Flow of Resource values.
     */
    suspend fun uploadFile(
        application: Context,
        serverInfo: AwsServerInfo,
        fileUri: Uri,
        tmpFile: File?
    ): Flow<Resource<EmptyResponse>>
}
