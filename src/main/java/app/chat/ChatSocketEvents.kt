/*
 * Routes the socket's named server events to callbacks on a ChatListener. Connection events become
 * onConnectionChanged(true) or onConnectionChanged(false). JSON in the first event argument is
 * converted into a ChatMessage, ChatException, User or list of users, and is handed on only when
 * conversion succeeds. registerListener returns the same socket so the caller can chain further
 * handlers onto it.
 */
package app.chat

import app.network.JsonNodeConverter
import com.fasterxml.jackson.core.type.TypeReference
import com.zensavel.legacy.live.chat.data.ChatException
import com.zensavel.legacy.live.chat.data.ChatMessage
import com.zensavel.legacy.live.chat.data.User
import io.socket.client.Socket
import org.json.JSONArray
import org.json.JSONObject

/**
 * The socket is shared with its owner, and each call to registerListener attaches another full set
 * of handlers, since Socket.on adds listeners rather than replacing them.
 */
internal class ChatSocketEvents(private val socket: Socket) {

    internal fun registerListener(onChatEventListener: ChatListener): Socket {
        socket
            .on("connect") {
                onChatEventListener.onConnectionChanged(true)
            }
            .on("reconnect") {
                onChatEventListener.onConnectionChanged(true)
            }
            .on("reconnect_failed") {
                onChatEventListener.onConnectionChanged(false)
            }
            .on("join failed") {
                onChatEventListener.onNoticeReceived("This room is not available.")
            }
            .on("announcement") { args ->
                val message: ChatMessage? = runCatching {
                    // runCatching turns a missing argument, a non-object payload or a failed
                    // conversion into null, so a bad announcement is dropped without reaching the
                    // listener.
                    JsonNodeConverter.readAs(args[0] as JSONObject, ChatMessage::class.java)
                }.getOrNull()
                message?.let { onChatEventListener.onAnnouncement(it) }
            }
            .on("exception") { args ->
                val exception: ChatException? = runCatching {
                    JsonNodeConverter.readAs(args[0] as JSONObject, ChatException::class.java)
                }.getOrNull()
                exception?.let { onChatEventListener.onError(it) }
            }
            .on("chat cleared") {
                onChatEventListener.onChatCleared()
            }
            .on("chat message") { args ->
                val message: ChatMessage? = runCatching {
                    JsonNodeConverter.readAs(args[0] as JSONObject, ChatMessage::class.java)
                }.getOrNull()
                message?.let { onChatEventListener.onMessageReceived(it) }
            }
            .on("new user") { args ->
                val user: User? = runCatching {
                    JsonNodeConverter.readAs(args[0] as JSONObject, User::class.java)
                }.getOrNull()
                user?.let { onChatEventListener.onUserJoined(it) }
            }
            .on("remove message") { args ->
                val id: String? = try {
                    (args[0] as JSONObject).getString("id")
                } catch (e: NullPointerException) {
                    null
                }
                id?.let { onChatEventListener.onMessageDeleted(it) }
            }
            .on("unauthorized") {
                onChatEventListener.onUnauthorized()
            }
            .on("user left") { args ->
                val user: User? = runCatching {
                    JsonNodeConverter.readAs(args[0] as JSONObject, User::class.java)
                }.getOrNull()
                user?.let { onChatEventListener.onUserLeft(it) }
            }
            .on("user update") { args ->
                val userList: List<User>? = runCatching {
                    // The array is turned back into text and read through the shared mapper with a
                    // TypeReference, so the User element type is kept despite generic erasure,
                    // which a plain class argument would lose.
                    JsonNodeConverter.mapper.readValue<List<User>>(
                        (args[0] as JSONArray).toString(),
                        object : TypeReference<List<User>>() {}
                    )
                }.getOrNull()
                if (userList != null) {
                    onChatEventListener.onUsersLoaded(userList)
                }
            }
        // Returning the socket lets RTChatSocket chain its "room joined" handler onto the same
        // object.
        return socket
    }
}
