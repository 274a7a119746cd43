/*
 * Wraps one socket.io connection to the chat URL taken from ApiEndpoints via Koin, and sends room
 * requests and messages as JSON payloads keyed by roomId. Incoming events reach a ChatListener
 * only after setListener, which registers the ChatSocketEvents handlers plus a "room joined"
 * handler that stores the current room. The single-argument sendMessage needs that stored room, so
 * it does nothing until a room has been joined. Calling setListener before connect also lets the
 * "connect" event reach the listener.
 */
package app.chat

import app.network.JsonNodeConverter
import app.network.endpoints.ApiEndpoints
import com.zensavel.legacy.live.chat.data.Room
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.Transport
import logging2.Logger4
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.TreeMap

internal class RTChatSocket(sockOptions: ChatSocketOptions) {

    private companion object : KoinComponent {
        /**
         * This is a getter, so every read resolves ApiEndpoints from Koin again: once when the
         * socket is built and again for each transport request.
         */
        private val SITE_URL: String get() = get<ApiEndpoints>().chatUrl.toString()
    }

    /**
     * The socket is built at construction but does not connect until connect() is called.
     */
    private val socket: Socket = IO.socket(SITE_URL, sockOptions)
    private val events: ChatSocketEvents
    private var listener: ChatListener? = null
    private var room: Room? = null

    init {
        Logger4.log("init()", "RTChatSocket", true)
        events = ChatSocketEvents(socket)
    }

    internal fun connect() {
        Logger4.log("connect()", "RTChatSocket")
        socket.connect()
    }

    internal fun disconnect() {
        Logger4.log("disconnect()", "RTChatSocket")
        socket.disconnect()
    }

    internal fun getUsers(roomId: String) {
        val payload = JSONObject()
        payload.put("roomId", roomId)
        socket.emit("get users", payload)
    }

    internal fun joinRoom(roomId: String) {
        val payload = JSONObject()
        payload.put("roomId", roomId)
        socket.emit("join room", payload)
    }

    internal fun sendMessage(message: String) {
        Logger4.log("sendMessage() message: $message", "RTChatSocket")
        // With no joined room, or a room without an id, the message is dropped without being sent.
        this.room?.id?.let { roomId ->
            sendMessage(message, roomId)
        }
    }

    internal fun sendMessage(message: String, roomId: String) {
        Logger4.log("sendMessage() message: $message | roomId: $roomId", "RTChatSocket")
        val messageObject = ChatMessageJson(message, roomId)
        Logger4.log("sendMessage() payload: $messageObject", "RTChatSocket")
        // The first match wins. A message starting with "/" sends a command even when a "#" is
        // present. Otherwise a "#" anywhere sends a vote.
        when {
            message.startsWith("/") -> {
                socket.emit("command", messageObject)
            }
            // For example, "/kick #3" goes out as a command, "team #2" as a vote and "hello" as a
            // chat message.
            message.contains("#") -> {
                socket.emit("vote", messageObject)
            }
            else -> {
                socket.emit("chat message", messageObject)
            }
        }
    }

    /**
     * Each call registers a further set of handlers on the same socket, and earlier sets stay
     * attached.
     */
    internal fun setListener(listener: ChatListener) {
        this.listener = listener
        registerListeners()
    }

    private fun registerListeners() {
        listener?.let { listener ->
            this.events
                .registerListener(listener)
                .on("room joined") { data ->
                    val roomData = (data[0] as JSONObject)
                    val room: Room = JsonNodeConverter.readAs(roomData, Room::class.java)
                    // The listener is told before the room is stored, so during onRoomChanged the
                    // single-argument sendMessage still targets the previous room.
                    listener.onRoomChanged(room)
                    this.room = room
                }
            // Append the Origin request header to every transport request
            socket.io().on("transport") { transport ->
                val engine = transport[0] as Transport
                engine.on("requestHeaders") { headersForEventArguments ->
                    val requestHeaders = (headersForEventArguments[0] as TreeMap<String, List<String>>)
                    // Any Origin value already present is replaced with a one-element list holding
                    // SITE_URL.
                    requestHeaders["Origin"] = listOf(SITE_URL)
                }
            }
        }
    }

}
