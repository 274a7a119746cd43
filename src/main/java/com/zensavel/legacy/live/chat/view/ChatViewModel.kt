/*
 * Backs a live chat screen for one room. It connects a real-time socket, turns socket callbacks
 * into LiveData events, and combines user data, blocked and muted lists and message history into
 * what the screen shows. User data drives several chains. The blocked and muted lists merge into
 * invisibleUsers, which in turn refetches and filters lastMessages, while the user's roles pick
 * the slash commands. ChatEventListener receives socket events and routes them to private helpers
 * that post messages, removals, clears, mode changes and errors. The loading flag is recomputed
 * from invisible users, message history and room join; startChat connects and stopChat
 * disconnects.
 */
package com.zensavel.legacy.live.chat.view

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.account2.AccountRepository
import app.auth.extensions.asAuthApp
import chat.data.ChatRepository
import app.chat2.SingleEventLiveData
import app.chat2.ChatBadge as UserRole
import app.chat.ChatListener
import app.chat.ChatSocketOptions
import app.chat.RTChatSocket
import com.zensavel.legacy.live.chat.data.ChatException
import com.zensavel.legacy.live.chat.data.ChatMessage
import com.zensavel.legacy.live.chat.data.HasFirstProperties
import com.zensavel.legacy.live.chat.data.HasSlowProperties
import com.zensavel.legacy.live.chat.data.Room
import com.zensavel.legacy.live.chat.data.User
import com.zensavel.legacy.live.chat.data.type
import com.zensavel.legacy.live.chat.networking.core.ApiResponse
import com.zensavel.legacy.live.chat.networking.core.InvisibleUsers
import logging.AppLogger
import app.user.extensions.asUserApp
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.legacy.live.chat.view.ChatUtilsKt.isModeratorOrAdmin
import com.zensavel.legacy.live.chat.view.ChatUtilsKt.isRouteSegment

/**
 * Also a DefaultLifecycleObserver, though its only lifecycle override just logs. Property
 * initializers and both init blocks run in source order, so each block may only touch properties
 * declared above it.
 */
class ChatViewModel(app: Application, val roomId: String) : AndroidViewModel(app), DefaultLifecycleObserver {
    companion object {
        /**
         * Caps the suggestion list: chat usernames take at most 5 slots, and recent usernames fill
         * what remains of these 10.
         */
        private const val MAX_SUGGESTIONS = 10

        /**
         * Factory that carries roomId into the constructor, which the default factory cannot
         * supply.
         */
        fun create(app: Application, roomId: String): ViewModelProvider.AndroidViewModelFactory {
            return object : ViewModelProvider.AndroidViewModelFactory(app) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // True when modelClass is ChatViewModel or one of its supertypes; any other
                    // class falls through to the exception.
                    if (modelClass.isAssignableFrom(ChatViewModel::class.java)) {
                        return ChatViewModel(
                            app,
                            roomId,
                        ) as T
                    }

                    throw IllegalArgumentException("Unknown ViewModel class.")
                }
            }
        }
    }

    private val api: ChatRepository = ChatRepository()
    /**
     * The session token is read once, when the socket is first created. That happens in the first
     * init block, where the log string touches chatSocket.
     */
    private val chatSocket: RTChatSocket by lazy {
        RTChatSocket(
            ChatSocketOptions().withToken(app.asAuthApp().authRepository().getSessionToken()),
        )
    }

    /**
     * One-shot events for the screen, each posted from a helper below: new messages, error text,
     * clear requests, removed ids, newly muted or blocked user ids, and ban or timeout errors.
     */
    val newMessages: SingleEventLiveData<ChatMessage> = SingleEventLiveData()
    val errorMessages: SingleEventLiveData<String> = SingleEventLiveData()
    val clearEvents: SingleEventLiveData<Boolean> = SingleEventLiveData()
    val removedMessageIds: SingleEventLiveData<String> = SingleEventLiveData()
    val blockedUserId: SingleEventLiveData<String> = SingleEventLiveData()
    val chatErrors: SingleEventLiveData<String> = SingleEventLiveData()

    val loading: MediatorLiveData<Boolean> = MediatorLiveData()
    /**
     * Starts false and is reset to false by startChat, so loading stays true until onRoomChanged
     * posts true.
     */
    val roomJoined: MutableLiveData<Boolean> = MutableLiveData(false)
    val inputEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val suggestions: MutableLiveData<List<String>> = MutableLiveData()
    val recentUsernames: MutableLiveData<ArrayList<String>> = MutableLiveData()
    /**
     * Usernames added through addUsername; the list is mutated in place and then reposted.
     */
    private val chatUsernames: MutableLiveData<ArrayList<String>> =
        MutableLiveData(arrayListOf())

    /**
     * Null means no error; clearConnectionError posts null.
     */
    val connectionError: MutableLiveData<String?> = MutableLiveData()
    val slowModeEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val firstOnlyEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Interval from the latest slow-mode settings. sendMessage only posts the slow-mode hint when
     * it is above 0.
     */
    val slowInterval: MutableLiveData<Int> = MutableLiveData(0)
    val slowModeHint: SingleEventLiveData<Boolean> = SingleEventLiveData()
    val slowModeUpdated: SingleEventLiveData<Boolean> = SingleEventLiveData()

    /**
     * Built once on first access; each user data change fetches again with the new user data.
     */
    val blockedUsersData: LiveData<ApiResponse<InvisibleUsers>> by lazy {
        userRepository().userData().switchMap { api.getBlockedUsers(it) }
    }
    private val mutedUsersData: LiveData<ApiResponse<InvisibleUsers>> by lazy {
        userRepository().userData().switchMap { api.getMutedUsers(it) }
    }

    /**
     * Emits the blocked ids followed by the muted ids, with duplicates kept. Each user data change
     * builds a new mediator over both lists. The mediator only emits once both lists have a value,
     * because gatherInvisibleUsers returns null until then and null results are skipped.
     */
    private val invisibleUsers: LiveData<List<String>?> =
        userRepository().userData().switchMap { userData ->
            MediatorLiveData<List<String>?>().also { invisibleUsersData ->
                AppLogger.log("MediatorLiveData.also() invisibleUsers: ${invisibleUsersData.value}", "ChatViewModel")
                invisibleUsersData.addSource(blockedUsersData) {
                    AppLogger.log(
                        "invisibleUsers source(): blockedUsers: ${it?.data as InvisibleUsers?}",
                        "ChatViewModel",
                    )
                    // Reads both sources' current values rather than the changed value, so
                    // whichever list arrives second produces the combined list.
                    val blocked = gatherInvisibleUsers(blockedUsersData, mutedUsersData)
                    blocked?.let {
                        invisibleUsersData.value = blocked
                    }
                }
                invisibleUsersData.addSource(mutedUsersData) {
                    AppLogger.log(
                        "invisibleUsers source(): mutedUsers: ${it?.data as InvisibleUsers?}",
                        "ChatViewModel",
                    )
                    val muted = gatherInvisibleUsers(blockedUsersData, mutedUsersData)
                    muted?.let {
                        invisibleUsersData.value = muted
                    }
                }
            }
        }

    /**
     * A null user gives null. Everyone gets 4 base commands, moderators and admins 5 more, and
     * admins 3 more after that. A moderator therefore sees 9 sorted commands and an admin 12.
     */
    val userCommands: LiveData<ArrayList<String>?> =
        userRepository().userData().map { userData ->
            userData?.let {
                val commands = arrayListOf(
                    "/mute",
                    "/unmute",
                    "/block",
                    "/unblock",
                )
                val admin = userData.attributes.roles.contains(UserRole.ADMIN.value)
                val mod = userData.attributes.roles.contains(UserRole.MODERATOR.value)
                if (admin || mod) {
                    commands.addAll(
                        listOf(
                            "/pin",
                            "/unpin",
                            "/slow",
                            "/slowoff",
                            "/timeout",
                        ),
                    )
                }
                if (admin) {
                    commands.addAll(
                        listOf(
                            "/clear",
                            "/firston",
                            "/firstoff",
                        ),
                    )
                }
                commands.sort()
                commands
            }
        }

    /**
     * Fetches the room history once and filters it against whatever invisibleUsers holds at that
     * moment. postValue delivers the list asynchronously.
     */
    val initialMessages: LiveData<List<ChatMessage>?> = api.getLastMessages(roomId).switchMap { response ->
        AppLogger.log(
            "Transformations.switchMap(api.getLastMessages(roomId)) roomId: $roomId | response: $response",
            "ChatViewModel",
        )
        val filteredMessages = SingleEventLiveData<List<ChatMessage>?>()
        filteredMessages.postValue(getFilteredMessages(response))
        filteredMessages
    }

    /**
     * Refetches and refilters the history each time invisibleUsers emits, including after
     * addMutedUser or removeMutedUser repost the list, so hidden users' old messages drop out.
     */
    val lastMessages: LiveData<List<ChatMessage>?> = invisibleUsers.switchMap {
        api.getLastMessages(roomId).switchMap { response ->
            AppLogger.log(
                "switchMap(api.getLastMessages(roomId)) roomId: $roomId | response: $response",
                "ChatViewModel",
            )
            val filteredMessages = SingleEventLiveData<List<ChatMessage>?>()
            filteredMessages.postValue(getFilteredMessages(response))
            filteredMessages
        }
    }

    /**
     * Recomputed when either mode changes. First-only wins over slow mode: with both on, the hint
     * is "FIRST Only".
     */
    val hintText: MediatorLiveData<String> = MediatorLiveData<String>().apply {
        this.addSource(slowModeEnabled) {
            value = getHintTextSuffix(slowModeEnabled, firstOnlyEnabled)
        }
        this.addSource(firstOnlyEnabled) {
            value = getHintTextSuffix(slowModeEnabled, firstOnlyEnabled)
        }
    }

    ////////// INIT START ///////////
    init {
        AppLogger.log("init()", "ChatViewModel", true)
            .log("init() api: $api", "ChatViewModel")
            .log("init() rtChatSocket: $chatSocket", "ChatViewModel")
        // Must run before connect in startChat, or socket callbacks would have no listener.
        chatSocket.setListener(ChatEventListener())
    }

    /**
     * Emits only after suggestions has received its first value.
     */
    val hasSuggestions: LiveData<Boolean> = suggestions.map { list -> list.isNotEmpty() }

    /** Off while the reader scrolls back through the list; on again at its bottom. */
    val autoScrollEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * The same LiveData instance as firstOnlyEnabled, exposed under a second name.
     */
    val firstOnlyModeEnabled: MutableLiveData<Boolean> get() = firstOnlyEnabled

    fun setAutoScroll(enabled: Boolean) {
        // Writes only on a change, to avoid redundant observer dispatches; setting value requires
        // the main thread.
        if (autoScrollEnabled.value != enabled) {
            autoScrollEnabled.value = enabled
        }
    }

    /**
     * Delegates to onResume, which only logs the current user.
     */
    fun logResume() = onResume()

    /**
     * Placed after invisibleUsers, lastMessages and roomJoined, because they must already be
     * initialized when they are added as sources. Loading is true while any of them lacks its
     * ready value.
     */
    init {
        loading.addSource(invisibleUsers) { list ->
            AppLogger.log("Loading source() invisibleUserData updated: $list", "ChatViewModel")
            val isLoading = isLoading(invisibleUsers, lastMessages, roomJoined)
            AppLogger.log(
                "Loading source() invisibleUserData | current loading.value: ${loading.value}",
                "ChatViewModel",
            )
            // Only pushes a changed state here, whereas the roomJoined source below always pushes.
            if (isLoading != loading.value) {
                updateLoadingState(isLoading)
            }
        }
        loading.addSource(lastMessages) { list ->
            AppLogger.log("Loading source() initialMessages updated: $list", "ChatViewModel")
            val isLoading = isLoading(invisibleUsers, lastMessages, roomJoined)
            AppLogger.log(
                "Loading source() initialMessages | current loading.value: ${loading.value}",
                "ChatViewModel",
            )
            if (isLoading != loading.value) {
                updateLoadingState(isLoading)
            }
        }
        loading.addSource(roomJoined) { joined ->
            AppLogger.log("Loading source() roomJoined updated: $joined", "ChatViewModel")
            val isLoading = isLoading(invisibleUsers, lastMessages, roomJoined)
            AppLogger.log(
                "Loading source() roomJoined | current loading.value: ${loading.value}",
                "ChatViewModel",
            )
            updateLoadingState(isLoading)
        }
    }

    //////////// METHODS START ///////////

    fun startChat() {
        AppLogger.log("onStart()", "ChatViewModel")
        // Resetting before connect marks loading true until onRoomChanged sees the room again.
        roomJoined.value = false
        chatSocket.connect()
    }

    fun stopChat() {
        AppLogger.log("onStop()", "ChatViewModel")
        // roomJoined is left as is here; the next startChat resets it.
        chatSocket.disconnect()
    }

    fun onResume() {
        AppLogger.log("onResume() user: ${userRepository().userData().value}", "ChatViewModel")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        AppLogger.log("onDestroy()", "ChatViewModel")
    }

    fun addUsername(username: String) {
        // Does nothing when the username is already present, or when the list has no value.
        chatUsernames.value?.let {
            if (!it.contains(username)) {
                it.add(username)
                chatUsernames.postValue(it)
            }
        }
    }

    /**
     * Returns whether the message went to the socket. Empty text is rejected, and moderators and
     * admins bypass the slow timer. A message for which isRouteSegment is true is also sent while
     * the timer runs.
     */
    fun sendMessage(message: String, slowTimerActive: Boolean): Boolean {
        AppLogger.log(
            "sendMessage() message: $message | slowTimerActive: $slowTimerActive",
            "ChatViewModel",
        )
        if (message.isEmpty()) return false
        val isMod = isModeratorOrAdmin(userRepository().userData().value)
        if (isMod || !slowTimerActive || isRouteSegment(message)) {
            chatSocket.sendMessage(message)
            // The hint only applies to slow-mode sends by ordinary users with a positive interval.
            // For example, with slow mode on and an interval of 30, a regular user's text message
            // posts the hint.
            if (slowModeEnabled.value == true && (slowInterval.value ?: 0) > 0 && !isMod && !isRouteSegment(message)) {
                slowModeHint.postValue(true)
            }
            return true
        }
        return false
    }

    fun setInputEnabled(enabled: Boolean) {
        // Compares against the last applied value while posting asynchronously, so two quick calls
        // before delivery may both post.
        if (inputEnabled.value != enabled) {
            inputEnabled.postValue(enabled)
        }
    }

    fun filterUsers(query: CharSequence) {
        // Matches any command containing the query, case-sensitively. userCommands comes from map,
        // so it has no value, and nothing is posted, until it has been observed.
        userCommands.value?.let { commands ->
            suggestions.postValue(
                commands.filter { it.contains(query) },
            )
        }
    }

    fun postConnectionError(errorMessage: String) {
        connectionError.postValue(errorMessage)
    }

    fun updateSuggestions(query: String?) {
        if (query == null) {
            suggestions.postValue(emptyList())
            return
        }
        // A blank query matches every chat username (up to 5). Recent usernames are only searched
        // for a non-blank query.
        val chatUsers = chatUsernames.value?.filter {
            query.isBlank() || it.startsWith(query, ignoreCase = true)
        }?.take(5) ?: emptyList()
        val remaining = MAX_SUGGESTIONS - chatUsers.count()
        val finalUsers = recentUsernames.value?.distinct()?.filter {
            query.isNotBlank() && !chatUsers.contains(it) && it.startsWith(
                query,
                ignoreCase = true,
            )
        }?.take(remaining)?.toMutableList() ?: ArrayList()
        // Trace for query "al", chat [alice, bob, alan] and recent [alex, alice]: chatUsers is
        // [alice, alan] and remaining is 8. finalUsers starts as [alex], grows to [alex, alice,
        // alan], then to [alice, alan, alex, alice, alan]. The distinct call below turns that into
        // [alice, alan, alex].
        finalUsers.addAll(chatUsers)
        finalUsers.addAll(0, chatUsers)
        // chat usernames come first; duplicates are dropped
        suggestions.postValue(finalUsers.distinct())
    }

    fun clearSuggestions() {
        suggestions.postValue(emptyList())
    }

    fun noOp() {
    }

    fun clearConnectionError() {
        connectionError.postValue(null)
    }

    ////////// HELPER METHODS START /////////////
    private fun updateLoadingState(isLoading: Boolean) {
        AppLogger.log("updateLoadingState() isLoading: $isLoading", "ChatViewModel")
        // Sets value directly, so callers must be on the main thread.
        loading.value = isLoading
    }

    private fun userRepository(): AccountRepository {
        return getApplication<Application>().asUserApp().accountRepository()
    }

    /**
     * Called both from room settings and from slow on/off system messages. slowModeUpdated fires
     * on every call, even if nothing changed.
     */
    private fun updateSlowMode(settings: HasSlowProperties) {
        AppLogger.log("updateSlowMode()", "ChatViewModel")
        slowModeEnabled.postValue(settings.isSlowEnabled)
        slowInterval.postValue(settings.slowInterval)
        slowModeUpdated.postValue(true)
    }

    private fun updateFirstOnlyMode(settings: HasFirstProperties) {
        AppLogger.log("updateFirstOnlyMode()", "ChatViewModel")
        firstOnlyEnabled.postValue(settings.isFirstOnlyEnabled)
    }

    private fun addMutedUser(userId: String?) {
        userId?.let {
            // Puts the new id first, ahead of the current invisible ids, without checking for
            // duplicates.
            val users = arrayListOf<String>(it).apply {
                invisibleUsers.value?.let { users -> addAll(users) }
            }
            (invisibleUsers as MediatorLiveData<List<String>?>).postValue(users)
            blockedUserId.postValue(it)
        }
    }

    private fun removeMutedUser(userId: String?) {
        userId?.let {
            // ArrayList.remove drops only the first occurrence, so an id listed as both blocked
            // and muted stays once. With no current list, an empty list is posted.
            val users = arrayListOf<String>().apply {
                invisibleUsers.value?.let {
                    addAll(it)
                    remove(userId)
                }
            }
            (invisibleUsers as MediatorLiveData<List<String>?>).postValue(users)
        }
    }

    private fun handleSystemMessage(message: ChatMessage) {
        // Types other than these eight are ignored.
        when (message.type) {
            "mute", "block" -> {
                addMutedUser(message.userId)
            }

            "unmute", "unblock" -> {
                removeMutedUser(message.userId)
            }

            "slow on", "slow off" -> {
                updateSlowMode(message)
            }

            "first on", "first off" -> {
                updateFirstOnlyMode(message)
            }
        }
    }

    private fun getFilteredMessages(response: ApiResponse<*>): List<ChatMessage> {
        AppLogger.log("getFilteredMessages() response: $response", "ChatViewModel")
        // A null data field yields an empty list rather than null, so lastMessages always ends up
        // with a non-null list once a response arrives.
        @Suppress("UNCHECKED_CAST")
        val messages = (response.data as List<ChatMessage>?) ?: emptyList()
        AppLogger.log("getFilteredMessages() messages: $messages", "ChatViewModel")
        return messages.filter { !isHiddenUser(it.properties?.user) }
    }

    private fun isHiddenUser(user: User?): Boolean {
        // A message without a user is treated as hidden. Otherwise a user is hidden when their id
        // is in the current invisible list or their shadowban flag is true.
        return user?.let {
            user.id in (
                invisibleUsers.value
                    ?: emptyList()
                ) ||
                user.attributes?.shadowban == true
        } ?: true
    }

    private fun gatherInvisibleUsers(
        blockedUsers: LiveData<ApiResponse<InvisibleUsers>>,
        mutedUsers: LiveData<ApiResponse<InvisibleUsers>>,
    ): List<String>? {
        AppLogger.log("gatherInvisibleUsers()", "ChatViewModel")
        val blocked = blockedUsers.value
        val muted = mutedUsers.value
        AppLogger.log("gatherInvisibleUsers() blockedUsers: $blocked", "ChatViewModel")
            .log("gatherInvisibleUsers() mutedUsers: $muted", "ChatViewModel")
        val invisibleUserList = arrayListOf<String>()

        // Both responses must have arrived; a response with null data counts as an empty list.
        if (blocked != null && muted != null) {
            val invisible1 =
                (blocked.data as InvisibleUsers?)?.userIds ?: listOf<String>()
            val invisible2 =
                (muted.data as InvisibleUsers?)?.userIds ?: listOf<String>()
            invisibleUserList.apply {
                addAll(invisible1)
                addAll(invisible2)
            }

            AppLogger.log("gatherInvisibleUsers() Setting loading state to false", "ChatViewModel")
            // Forces loading off as soon as both lists exist, regardless of message history or
            // room join. The loading sources recompute it on their next change.
            updateLoadingState(false)
            return invisibleUserList
        }

        AppLogger.log(
            "gatherInvisibleUsers(): blockedUsers || muted users are null. Returning null",
            "ChatViewModel",
        )
        return null
    }

    private fun showNewMessage(message: ChatMessage) {
        AppLogger.log("showNewMessage() message: $message", "ChatViewModel")
        // Hidden or user-less messages are dropped silently.
        if (!isHiddenUser(message.properties?.user)) {
            newMessages.postValue(message)
        }
    }

    private fun showAnnouncement(message: ChatMessage) {
        // Marked before display so the posted message carries the announcement flag. System
        // handling runs after display, so a mute announcement is shown before the mute takes
        // effect.
        message.announcement = true
        showNewMessage(message)
        handleSystemMessage(message)
    }

    private fun removeMessage(messageId: String) {
        AppLogger.log("removeMessage() messageId: $messageId", "ChatViewModel")
        removedMessageIds.postValue(messageId)
    }

    private fun clearAllMessages() {
        AppLogger.log("clearAllMessages()", "ChatViewModel")
        clearEvents.postValue(true)
    }

    private fun getHintTextSuffix(slowMode: MutableLiveData<Boolean>, firstOnly: MutableLiveData<Boolean>): String {
        val slowModeEnabled = slowMode.value == true
        val firstOnlyEnabled = firstOnly.value == true
        AppLogger.log("getHintTextSuffix() slow: $slowModeEnabled | first: $firstOnlyEnabled", "ChatViewModel")
        return when {
            firstOnlyEnabled -> "FIRST Only"
            slowModeEnabled -> "chat is in slow mode"
            else -> ""
        }
    }

    /**
     * The parameters shadow the properties of the same names. The lastMessages property is passed
     * as initialMessages.
     */
    private fun isLoading(invisibleUsers: LiveData<List<String>?>, initialMessages: LiveData<List<ChatMessage>?>, roomJoined: MutableLiveData<Boolean>): Boolean {
        AppLogger.log(
            "isLoading() invisibleUsersData.value: ${invisibleUsers.value} | " +
                "initialMessages.value: ${initialMessages.value} | " +
                "roomJoined.value: ${roomJoined.value}",
            "ChatViewModel",
        )
        return invisibleUsers.value == null ||
            initialMessages.value == null ||
            roomJoined.value != true
    }

    private fun showErrorMessage(message: String) {
        errorMessages.postValue(message)
    }

    private fun showConnectionError(message: String) {
        chatErrors.postValue(message)
    }

    private fun showExceptionInChat(exception: ChatException) {
        // Exceptions without a message post nothing.
        exception.message?.let {
            AppLogger.log("showExceptionInChat() message: $it", "ChatViewModel")
            // Timeouts and bans go to chatErrors; every other exception type goes to
            // errorMessages.
            if (isBanOrTimeout(exception)) showConnectionError(it) else showErrorMessage(it)
        }
    }

    private fun isBanOrTimeout(exception: ChatException): Boolean {
        return exception.type in listOf("timeout", "banned")
    }

    inner class ChatEventListener : ChatListener {
        override fun onRoomChanged(room: Room) {
            AppLogger.log("OnChatEventListener.onRoomJoined() room: $room", "ChatViewModel")
            // Joins roomId when the socket reports a room. The room's own slow and first-only
            // settings then seed the mode flags before roomJoined turns loading off.
            chatSocket.joinRoom(roomId)
            updateSlowMode(room)
            updateFirstOnlyMode(room)
            roomJoined.postValue(true)
            clearConnectionError()
        }

        override fun onMessageReceived(message: ChatMessage) {
            AppLogger.log("OnChatEventListener.onMessageReceived() message: $message", "ChatViewModel")
            showNewMessage(message)
        }

        override fun onAnnouncement(message: ChatMessage) {
            AppLogger.log("OnChatEventListener.onAnnouncement() message: $message", "ChatViewModel")
            showAnnouncement(message)
        }

        override fun onMessageDeleted(messageId: String) {
            AppLogger.log("OnChatEventListener.onMessageRemoved() messageId: $messageId", "ChatViewModel")
            removeMessage(messageId)
        }

        override fun onChatCleared() {
            AppLogger.log("OnChatEventListener.onChatCleared() ", "ChatViewModel")
            clearAllMessages()
        }

        /**
         * Replaces the recent list with the non-null usernames.
         */
        override fun onUsersLoaded(newUsers: List<User?>) {
            AppLogger.log("OnChatEventListener.onUsersUpdated() newUsers: $newUsers", "ChatViewModel")
            recentUsernames.postValue(
                ArrayList(
                    newUsers.mapNotNull { it?.attributes?.username },
                ),
            )
        }

        override fun onUserLeft(user: User) {
            AppLogger.log("OnChatEventListener.onUsersLeft() user: $user", "ChatViewModel")
            // Mutates the current list instance in place when one exists, then reposts it.
            val usernames = recentUsernames.value ?: arrayListOf()
            usernames.remove(user.attributes?.username)
            recentUsernames.postValue(usernames)
        }

        override fun onUserJoined(user: User) {
            AppLogger.log("OnChatEventListener.onNewUser() newUser: $user", "ChatViewModel")
            // Appends without a duplicate check; updateSuggestions later applies distinct.
            val usernames = recentUsernames.value ?: arrayListOf()
            user.attributes?.username?.let {
                usernames.add(it)
            }

            recentUsernames.postValue(usernames)
        }

        /**
         * Server notices share the connectionError channel with disconnect messages.
         */
        override fun onNoticeReceived(message: String) {
            AppLogger.log("OnChatEventListener.onConnectionError() message: $message", "ChatViewModel")
            postConnectionError(message)
        }

        override fun onConnectionChanged(isConnected: Boolean) {
            AppLogger.log("OnChatEventListener.onConnectionUpdated() isConnected: $isConnected", "ChatViewModel")
            // On connect before a room is joined, requests the room's users; once joined, a
            // reconnect only clears the error.
            if (isConnected) {
                if (roomJoined.value != true) {
                    chatSocket.getUsers(roomId)
                }
                else {
                    clearConnectionError()
                }
            }
            else {
                postConnectionError("Chat has been disconnected.")
            }
        }

        override fun onError(exception: ChatException) {
            AppLogger.log("OnChatEventListener.onException() exception: $exception", "ChatViewModel")
            showExceptionInChat(exception)
        }
    }
}

/**
 * Current-user stream that drives the blocked, muted, invisible and command chains.
 */
private fun AccountRepository.userData(): LiveData<UserData?> = observeCurrentUser()

/**
 * Role checks in userCommands compare this label against the user's role strings.
 */
private val UserRole.value: String get() = label
