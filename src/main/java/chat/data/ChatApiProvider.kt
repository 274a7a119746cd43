package chat.data

import android.app.Application
import android.content.Context
import app.auth.extensions.asAuthApp
import app.network.JsonNodeConverter
import app.network.endpoints.ApiEndpoints
import app.network4.ApiRepository
import com.zensavel.legacy.live.chat.networking.api.ChatAPI
import com.zensavel.legacy.live.chat.networking.core.LiveDataCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * The chat server's REST calls (ChatRepository's ChatAPI): Retrofit at ApiEndpoints.chatUrl with
 * the session's bearer token, the chat models read by Jackson, results as LiveData.
 */
fun createChatApi(context: Context, endpoints: ApiEndpoints): ChatAPI {
    val app = context.applicationContext as Application
    return Retrofit.Builder()
        .baseUrl(endpoints.chatUrl)
        .client(ApiRepository.getAuthClientBuilder(app.asAuthApp().authRepository()).build())
        .addConverterFactory(JacksonConverterFactory.create(JsonNodeConverter.mapper))
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .build()
        .create(ChatAPI::class.java)
}
