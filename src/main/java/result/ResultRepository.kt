package result

import app.auth4.AuthRepository
import app.network.endpoints.ApiEndpoints
import app.network2.ApiTransceiver
import app.network4.ApiRepository
import com.zensavel.android.core.aws.api.AwsApi
import com.zensavel.android.core.aws.api.data.body.AwsFileNameBody
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Asks the upload service for a presigned S3 form for a file (storage.AwsRepository's server info
 * source). The request carries the user's bearer token.
 */
class ResultRepository(
    serverConfig: ApiEndpoints,
    dispatcher: CoroutineDispatcher,
    private val authRepo: AuthRepository
) : ApiTransceiver(serverConfig, dispatcher) {

    private val baseUrl = serverConfig.awsUrl.toString()
    private val signedUrl = serverConfig.awsUrl.resolve("api/v1/aws/signed_url").toString()

    fun getServerInfo(imageKey: String) = apiRequestFlow2 {
        val api = ApiRepository.createApi(AwsApi::class.java, baseUrl, authRepo)
            ?: throw IllegalStateException("Unable to create instance of AwsApi.")
        api.getServerInfo(signedUrl, AwsFileNameBody(imageKey))
    }
}
