/*
 * Uploads a local file to S3 as a multipart POST that combines presigned form fields with the
 * file's bytes, sent through an AwsS3Api built against a fixed host. upload runs inside the
 * inherited apiRequestFlow, and each call builds a new API instance through ApiRepository.
 */
package app.upload

import app.network.endpoints.ApiEndpoints
import app.network2.ApiTransceiver
import app.network4.ApiRepository
import com.zensavel.android.core.aws.api.data.response.AwsServerInfo
import com.zensavel.android.core.aws.api.s3.AwsS3Api
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class S3Uploader(
        serverConfig: ApiEndpoints,
        dispatcher: CoroutineDispatcher
) : ApiTransceiver(serverConfig, dispatcher) {

    private val baseUrl = "https://s3.amazonaws.com"

    private companion object

    private suspend fun createApi(): AwsS3Api {
        // Throws, rather than returning null, when ApiRepository cannot build the service.
        return ApiRepository.instance.createApi(AwsS3Api::class.java, getBaseUrl(), null)
                ?: throw IllegalStateException("Unable to create instance of AwsS3Api.")
    }

    override fun getBaseUrl(): String = baseUrl

    // Posts the file as a multipart form together with the presigned fields from [info].
    suspend fun upload(info: AwsServerInfo, file: File, mediaType: String) = apiRequestFlow {
        // An unrecognised mediaType string yields a null media type, so the file part is sent
        // without a content type.
        val requestBody = file.asRequestBody(mediaType.toMediaTypeOrNull())
        val multipart = MultipartBody.Part.createFormData("file", file.name, requestBody)

        val api = createApi()
        // S3 POST uploads ignore form fields placed after the file, so the file part must stay
        // last.
        api.uploadFile(info.url,
                info.fields.acl.toRequestBody(MultipartBody.FORM),
                info.fields.key.toRequestBody(MultipartBody.FORM),
                info.fields.AWSAccessKeyId.toRequestBody(MultipartBody.FORM),
                info.fields.securityToken.toRequestBody(MultipartBody.FORM),
                info.fields.policy.toRequestBody(MultipartBody.FORM),
                info.fields.signature.toRequestBody(MultipartBody.FORM),
                multipart
        )
    }
}
