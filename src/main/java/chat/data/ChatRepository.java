/*
 * Fetches a room's recent chat messages and the current user's blocked and muted lists by
 * delegating to a ChatAPI resolved from Koin. The API is looked up lazily through ChatApiFactory
 * on the first getChatApi call, so constructing the repository does not touch the container. Every
 * public method returns LiveData. When the user has no UUID, the block and mute queries skip the
 * API and return LiveData posted with an ApiEmptyResponse.
 */
package chat.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.android.core.user.coreuser.data.UserData;
import com.zensavel.android.core.user.coreuser.data.extensions.UserDataExtensionsKt;
import com.zensavel.legacy.live.chat.networking.api.ChatAPI;
import com.zensavel.legacy.live.chat.data.ChatMessage;
import com.zensavel.legacy.live.chat.networking.core.ApiEmptyResponse;
import com.zensavel.legacy.live.chat.networking.core.ApiResponse;
import com.zensavel.legacy.live.chat.networking.core.InvisibleUsers;

import java.util.List;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging2.AppLogger;
import logging2.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.mp.KoinPlatformTools;

public final class ChatRepository implements KoinComponent {
    private static final ChatRepository.Companion Companion = new ChatRepository.Companion((DefaultConstructorMarker)null);
    private final Lazy chatApiLazy;

    public ChatRepository() {
        // The lazy mode is Koin's platform default; a null qualifier and null parameters request
        // the default ChatAPI binding.
        this.chatApiLazy = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new ChatApiFactory(this, null, null));
        Logger.LoggerCompanion.log(AppLogger.logger, "init()", "RTChatRepository", false, 4, null);
    }

    private final ChatAPI getChatApi() {
        return (ChatAPI)this.chatApiLazy.getValue();
    }

    public final LiveData<ApiResponse<List<ChatMessage>>> getLastMessages(String roomId, int limit) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        AppLogger logger = AppLogger.logger;
        // Building this log line calls getChatApi, so the lazy lookup has already run before the
        // request below is made.
        Logger.LoggerCompanion.log(logger, "getLastMessages() roomId: " + roomId + " | limit: " + limit + " | chatApi: " + this.getChatApi(), "RTChatRepository", false, 4, null);
        LiveData<ApiResponse<List<ChatMessage>>> response = this.getChatApi().getLastMessages(roomId, limit);
        Logger.LoggerCompanion.log(logger, "getLastMessages() response: " + response.getValue(), "RTChatRepository", false, 4, null);
        return response;
    }

    /** The last 30 messages of the room. */
    public final LiveData<ApiResponse<List<ChatMessage>>> getLastMessages(String roomId) {
        // Passes mask 2 so the helper substitutes the default limit; the 0 given here is
        // discarded.
        return getLastMessages$default(this, roomId, 0, 2, null);
    }

    public static LiveData getLastMessages$default(ChatRepository repository, String roomId, int limit, int mask, Object marker) {
        // Bit 2 of mask marks the limit as unspecified. For example, mask 2 with limit 0 becomes
        // limit 30, while mask 0 keeps whatever limit the caller passed.
        if ((mask & 2) != 0) {
            limit = 30;
        }

        return repository.getLastMessages(roomId, limit);
    }

    public final LiveData<ApiResponse<InvisibleUsers>> getBlockedUsers(UserData userData) {
        if (UserDataExtensionsKt.hasUuid(userData)) {
            return this.getChatApi().getBlockedUsers();
        } else {
            // postValue delivers the value on the main thread later, so observers see the empty
            // response after this method has returned rather than at once.
            MutableLiveData emptyData = new MutableLiveData();
            ApiEmptyResponse emptyResponse = new ApiEmptyResponse();
            emptyData.postValue(emptyResponse);
            return (LiveData)emptyData;
        }
    }

    public final LiveData<ApiResponse<InvisibleUsers>> getMutedUsers(UserData userData) {
        // A null userData takes the empty branch instead of reaching the UUID check.
        if (userData != null && UserDataExtensionsKt.hasUuid(userData)) {
            return this.getChatApi().getMutedUsers();
        } else {
            MutableLiveData emptyData = new MutableLiveData();
            ApiEmptyResponse emptyResponse = new ApiEmptyResponse();
            emptyData.postValue(emptyResponse);
            return (LiveData)emptyData;
        }
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
