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
    void onConnected();

    void onDisconnected();

    void onError(ChatException exception);

    void onMessageDeleted(String messageId);

    void onMessageReceived(ChatMessage message);

    void onMessageSent(ChatMessage message);

    void onNoticeReceived(String notice);

    void onReconnecting(boolean reconnecting);

    void onRoomChanged(Room room);

    void onUserJoined(User user);

    void onUserLeft(User user);

    void onUsersLoaded(List<User> users);

    /**
     * Only onConnected gets a default, an empty body; every other callback must be implemented.
     */
    public abstract class DefaultImpls {
        public static void onConnected(ChatListener listener) {
        }
    }
}
