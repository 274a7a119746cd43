package app.chat;

import com.zensavel.legacy.live.chat.data.ChatException;
import com.zensavel.legacy.live.chat.data.ChatMessage;
import com.zensavel.legacy.live.chat.data.Room;
import com.zensavel.legacy.live.chat.data.User;

import java.util.List;

/**
 * Callbacks for chat connection, message, room and user events.
 */
public interface ChatListener {
    default void onConnected() {}

    default void onDisconnected() {}

    void onError(ChatException exception);

    void onMessageDeleted(String messageId);

    void onMessageReceived(ChatMessage message);

    default void onMessageSent(ChatMessage message) {}

    void onNoticeReceived(String notice);

    default void onReconnecting(boolean reconnecting) {}

    void onRoomChanged(Room room);

    void onUserJoined(User user);

    void onUserLeft(User user);

    void onUsersLoaded(List<User> users);

    /** A server notice, shown like a message and applied as a command (mute, slow mode ...). */
    void onAnnouncement(ChatMessage message);

    void onChatCleared();

    /** True once connected or reconnected, false when reconnecting gave up. */
    void onConnectionChanged(boolean connected);

    /** The server refused the session token; the chat goes on read-only. */
    default void onUnauthorized() {}

    /**
     * onConnected's default, an empty body, in the static form of Kotlin's DefaultImpls.
     */
    public abstract class DefaultImpls {
        public static void onConnected(ChatListener listener) {
        }
    }
}
