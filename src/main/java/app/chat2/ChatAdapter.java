/*
 * Keeps an ordered list of chat items in an Android RecyclerView adapter and renders each one with
 * a holder picked by item type: ChatMessage rows, UserNotification rows, and an empty row for
 * anything else. getItemViewType returns a layout resource id, and onCreateViewHolder inflates
 * that id directly before choosing the holder class. Items enter through addInitialMessages,
 * addMessage and addSystemMessage. They leave through the removal methods, or all at once when
 * updateCurrentUser sees a different username. Message rows read the adapter's currentUser to
 * style own messages and mentions, and for moderators or admins a long press sends a removal
 * command through the view model.
 */
package app.chat2;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.item.DrawableRes2;
import app.item.IdRes;
import app.item.MiscRes;

import com.zensavel.android.core.user.coreuser.data.UserData;
import com.zensavel.android.core.user.coreuser.data.extensions.UserDataExtensionsKt;
import com.zensavel.legacy.live.chat.data.ChatMessage;
import com.zensavel.legacy.live.chat.data.PictureBundle;
import com.zensavel.legacy.live.chat.data.Pictures;
import com.zensavel.legacy.live.chat.data.Properties;
import com.zensavel.legacy.live.chat.data.User;
import com.zensavel.legacy.live.chat.data.UserAttributes;
import com.zensavel.legacy.live.chat.data.UserNotification;
import com.zensavel.legacy.live.chat.data.UserPreferences;
import com.zensavel.legacy.live.chat.view.ChatUtilsKt;
import com.zensavel.legacy.live.chat.view.ChatViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ChatAdapter extends RecyclerView.Adapter {
    private static final Companion Companion = new Companion();
    private final ChatViewModel viewModel;
    /**
     * Holds ChatItem objects in display order. An item's index here is its adapter position, so
     * each mutation is followed by the matching notify call.
     */
    private final List messages;
    /**
     * Null until updateCurrentUser sets it; while it is null, no message is styled as the viewer's
     * own.
     */
    private UserData currentUser;
    /**
     * Upper bound on the list size, checked by addMessage; with 2000, three quarters of it is
     * 1500.
     */
    private final int maxMessageCount;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only returns MessageViewHolder subclasses.
        bindItem((MessageViewHolder) viewHolder, i);
    }

    public ChatAdapter(ChatViewModel chatViewModel) {
        super();
        this.viewModel = chatViewModel;
        this.maxMessageCount = 2000;
        this.messages = new ArrayList();
    }

    public final ChatViewModel getViewModel() {
        return this.viewModel;
    }

    public final UserData getCurrentUser() {
        return this.currentUser;
    }

    public final void addInitialMessages(List list) {
        Logger2.LoggerCompanion.log(Logger4.DEBUG, "addInitialMessages() messages: " + list, "ChatAdapter", false, 4, null);
        // Only a first load applies; when any item is already present, the incoming list is logged
        // and dropped.
        if (this.messages.isEmpty()) {
            // Loaded history goes first and the welcome notification is appended after it; one
            // full refresh then covers both.
            this.messages.addAll(0, list);
            addSystemMessage("Welcome to the chatroom! 👋");
            notifyDataSetChanged();
        }
    }

    public final void addMessage(ChatMessage chatMessage) {
        Logger2.LoggerCompanion.log(Logger4.DEBUG, "addMessage() message: " + chatMessage, "ChatAdapter", false, 4, null);
        this.messages.add(chatMessage);
        // The check runs after the add, so the list briefly holds maxMessageCount + 1 items before
        // trimming.
        if (this.messages.size() > this.maxMessageCount) {
            // Drop the oldest three quarters of the limit once it is exceeded
            List subList = this.messages.subList(0, (int) (((float) this.maxMessageCount) * 0.75f));
            // Clearing the subList view removes those items from messages itself. Example: the
            // 2001st message makes the size 2001, indices 0 to 1499 go, and 501 items remain,
            // including the new one. Every position shifts, hence the full refresh instead of an
            // insert notification.
            subList.clear();
            notifyDataSetChanged();
        } else {
            notifyItemInserted(this.messages.size() - 1);
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Each type maps to the layout resource that onCreateViewHolder inflates for it.
        ChatItem chatItem = (ChatItem) this.messages.get(i);
        if (chatItem instanceof ChatMessage) {
            return MiscRes.itemChatMessage;
        }
        if (chatItem instanceof UserNotification) {
            return MiscRes.itemChatNotification;
        }
        return MiscRes.itemChatEmpty;
    }

    public final void addSystemMessage(String message) {
        // A null message is ignored. Notifications are appended at the end and are not trimmed
        // against maxMessageCount here.
        if (message != null) {
            this.messages.add(new UserNotification(message));
            notifyItemInserted(this.messages.size() - 1);
        }
    }

    public final void clearMessages() {
        this.messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    /**
     * Looks up the item at the adapter position and hands it to the holder's own bind.
     */
    public void bindItem(MessageViewHolder messageViewHolder, int i) {
        messageViewHolder.bind((ChatItem) this.messages.get(i));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is the layout id from getItemViewType, so there is no separate
        // type-to-layout table.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        if (i == MiscRes.itemChatMessage) {
            return new ChatMessageViewHolder(view);
        } else if (i == MiscRes.itemChatNotification) {
            // Notification rows use ExceptionViewHolder, which shows the text with highlight
            // colouring only.
            return new ExceptionViewHolder(view);
        } else {
            return new EmptyViewHolder(view);
        }
    }

    /**
     * Removes every ChatMessage whose author id, read through properties and user with nulls
     * tolerated, equals userId. A null userId does nothing. Notifications never match because they
     * are not ChatMessage.
     */
    public final void removeAllMessagesFrom(String userId) {
        Logger2.LoggerCompanion.log(Logger4.DEBUG, "removeAllMessagesFrom() userId: " + userId, "ChatAdapter", false, 4, null);
        if (userId != null) {
            Collection<ChatItem> userMessages = new ArrayList<>();
            for (Object next : this.messages) {
                ChatItem chatItem = (ChatItem) next;
                if (chatItem instanceof ChatMessage) {
                    Properties properties = ((ChatMessage) chatItem).getProperties();
                    User user = properties != null ? properties.getUser() : null;
                    String authorId = user != null ? user.getId() : null;
                    if (Intrinsics.areEqual(authorId, userId)) {
                        userMessages.add(chatItem);
                    }
                }
            }
            // Messages without an id are left out here, so they stay in the list.
            Collection messageIds = new ArrayList();
            for (ChatItem item : userMessages) {
                String id = item.getId();
                if (id != null) {
                    messageIds.add(id);
                }
            }
            String[] idArray = (String[]) messageIds.toArray(new String[0]);
            // Passes the collected ids to removeMessagesById as its varargs array.
            removeMessagesById(Arrays.copyOf(idArray, idArray.length));
        }
    }

    /**
     * Removes items whose id exactly equals one of messageIds and sends one removal notification
     * per position found. Positions are worked out before the list changes and are reported
     * largest first.
     */
    public final void removeMessagesById(String... messageIds) {
        List<ChatItem> matchingMessages = new ArrayList<>();
        for (Object next : this.messages) {
            if (ArraysKt.contains(messageIds, ((ChatItem) next).getId())) {
                matchingMessages.add((ChatItem) next);
            }
        }
        Iterable<ChatItem> iterable = matchingMessages;
        // Presized to the number of matches; one position is recorded per matching item.
        Collection positions = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatItem message : iterable) {
            int position = -1;
            // Search from the end for the last item with the same id
            ListIterator listIterator = this.messages.listIterator(this.messages.size());
            while (true) {
                if (!listIterator.hasPrevious()) {
                    break;
                }
                String id = ((ChatItem) listIterator.previous()).getId();
                // Items with a null id are skipped, and the comparison ignores case.
                if (id != null ? StringsKt.equals(id, message.getId(), true) : false) {
                    // After previous() returns the element at index k, nextIndex() is k, so this
                    // is that element's position.
                    position = listIterator.nextIndex();
                    break;
                }
            }
            positions.add(Integer.valueOf(position));
        }
        Collection<Number> foundPositions = new ArrayList<>();
        for (Object next : positions) {
            int intValue = ((Number) next).intValue();
            // -1 means no item's id matched, ignoring case. That item gets no removal notification.
            if (!(intValue == -1)) {
                foundPositions.add((Number) next);
            }
        }
        // Positions above were taken before removeAll runs, so they refer to the list as it was.
        // matchingMessages holds the item objects themselves, so ContainsMessageFilter selects by
        // ChatItem equality, not by id.
        CollectionsKt.removeAll(this.messages, new ContainsMessageFilter(matchingMessages));
        List<Integer> descendingPositions = new ArrayList<>();
        for (Number position : foundPositions) {
            descendingPositions.add(position.intValue());
        }
        // Descending order matters. Example: with rows 1 and 3 removed, notifying 1 first would
        // make RecyclerView treat the old row 3 as now at 2, while notifying 3 and then 1 keeps
        // both positions valid.
        Collections.sort(descendingPositions, Collections.reverseOrder());
        for (Integer position : descendingPositions) {
            notifyItemRemoved(position.intValue());
        }
    }

    /**
     * A user whose username does not exactly match the current one's replaces it and empties the chat.
     * Own-message and mention styling depend on who is signed in.
     */
    public final void updateCurrentUser(UserData userData) {
        // The username comparison is case-sensitive, so a change only in letter case also resets
        // the chat.
        if (!StringsKt.equals(UserDataExtensionsKt.getUsername(this.currentUser), UserDataExtensionsKt.getUsername(userData), false)) {
            this.currentUser = userData;
            clearMessages();
            notifyDataSetChanged();
        }
    }

    private static final class Companion {
        private Companion() {
        }
    }

    /**
     * Inner class, so binding can read the enclosing adapter's currentUser and viewModel.
     */
    public final class ChatMessageViewHolder extends MessageViewHolder {
        private final ImageView adminImageView;
        private final ImageView firstImageView;
        private final ImageView firstPlusImageView;
        private final TextView messageView;
        private final ImageView modImageView;
        private final ImageView staffImageView;
        private final ImageView thumbnailView;
        private final TextView usernameView;

        /**
         * Views are looked up once per holder. Because RecyclerView reuses holders, bind must set
         * or reset each of them for every item.
         */
        public ChatMessageViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(IdRes.chatItemMessage);
            this.messageView = textView;
            TextView textView2 = (TextView) view.findViewById(IdRes.chatItemUsername);
            this.usernameView = textView2;
            ImageView imageView = (ImageView) view.findViewById(IdRes.chatItemThumbnail);
            this.thumbnailView = imageView;
            ImageView imageView2 = (ImageView) view.findViewById(IdRes.chatItemFirstImageView);
            this.firstImageView = imageView2;
            ImageView imageView3 = (ImageView) view.findViewById(IdRes.chatItemFirstPlusImageView);
            this.firstPlusImageView = imageView3;
            ImageView imageView4 = (ImageView) view.findViewById(IdRes.chatItemStaffImageView);
            this.staffImageView = imageView4;
            ImageView imageView5 = (ImageView) view.findViewById(IdRes.chatItemModImageView);
            this.modImageView = imageView5;
            ImageView imageView6 = (ImageView) view.findViewById(IdRes.chatItemAdminImageView);
            this.adminImageView = imageView6;
        }

        /**
         * Returns the message text with spans. Non-ChatMessage items stay plain, announcements are
         * italic throughout, and other messages get mention styling; in both ChatMessage cases,
         * highlight matches then get white text.
         */
        private final Spannable styleMessage(ChatItem chatItem) {
            SpannableString spannableString = new SpannableString(chatItem.getMessage());
            if (!(chatItem instanceof ChatMessage)) {
                return spannableString;
            }
            ChatMessage chatMessage = (ChatMessage) chatItem;
            if (!chatMessage.isAnnouncement()) {
                Properties properties = chatMessage.getProperties();
                User user = properties != null ? properties.getUser() : null;
                UserAttributes attributes = user != null ? user.getAttributes() : null;
                UserData currentUser = ChatAdapter.this.getCurrentUser();
                String username = currentUser != null ? UserDataExtensionsKt.getUsername(currentUser) : null;
                // A message is the viewer's own when the signed-in username matches the author's,
                // ignoring case. With no signed-in user, no message is own.
                boolean isOwnMessage = false;
                if (username != null) {
                    String authorName = null;
                    if (attributes != null) {
                        authorName = attributes.getUsername();
                    }
                    if (StringsKt.equals(username, authorName, true)) {
                        isOwnMessage = true;
                    }
                }
                // Zero-length matches are filtered out before styling, since they would give empty
                // spans.
                for (Iterator iterator = SequencesKt.filter(StreamViewHolder.mentionRegex().findAll(spannableString, 0), NonEmptyMatchFilter.INSTANCE).iterator(); iterator.hasNext(); ) {
                    MatchResult match = (MatchResult) iterator.next();
                    int length = match.getValue().length();
                    // Longer matches are not treated as mentions
                    if (length <= 33) {
                        int start = match.getRange().getFirst();
                        int end = length + start;
                        // Style 1 is Typeface.BOLD. The background span draws a black rounded box
                        // behind white text, and flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
                        StyleSpan styleSpan = new StyleSpan(1);
                        RoundedBackgroundSpan roundedBackgroundSpan = new RoundedBackgroundSpan(-16777216, -1);
                        // Compares the match with "@" plus the signed-in username, ignoring case.
                        boolean mentionsCurrentUser = StringsKt.equals(match.getValue(), "@" + username, true);
                        boolean mentionsEveryone = false;
                        List<String> roles = attributes == null ? null : attributes.getRoles();
                        // This checks the literal role "chat_admin", not the ChatBadge ADMIN label
                        // that applyBadges uses.
                        boolean isChatAdmin = roles != null && roles.contains("chat_admin");
                        // @here and @everyone only count when a chat admin wrote them
                        if (isChatAdmin && (StringsKt.equals(match.getValue(), "@here", true) || StringsKt.equals(match.getValue(), "@everyone", true))) {
                            mentionsEveryone = true;
                        }
                        // Example: when signed in as sam, a message from sam containing "@ana"
                        // shows "@ana" in bold. A message from ana containing "@sam" gives "@sam"
                        // the rounded background instead.
                        if (!mentionsCurrentUser && isOwnMessage) {
                            spannableString.setSpan(styleSpan, start, end, 18);
                        }
                        if (!isOwnMessage && (mentionsCurrentUser || mentionsEveryone)) {
                            spannableString.setSpan(roundedBackgroundSpan, start, end, 18);
                        }
                    }
                }
            } else {
                // Style 2 is Typeface.ITALIC, spanning the whole announcement.
                spannableString.setSpan(new StyleSpan(2), 0, spannableString.length(), 18);
            }
            // Runs for every ChatMessage after the branch above, so highlighted ranges can overlap
            // mention or italic spans.
            for (Iterator iterator = SequencesKt.filter(StreamViewHolder.highlightRegex().findAll(spannableString, 0), NonEmptyTextFilter.INSTANCE).iterator(); iterator.hasNext(); ) {
                MatchResult match = (MatchResult) iterator.next();
                int length = match.getValue().length();
                int start = match.getRange().getFirst();
                spannableString.setSpan(new ForegroundColorSpan(-1), start, length + start, 18);
            }
            return spannableString;
        }

        /**
         * Sets all five badge views on every bind, so a recycled holder never keeps a previous
         * author's badges. A null user or null attributes hides them all.
         */
        private final void applyBadges(User user) {
            UserAttributes attributes = user != null ? user.getAttributes() : null;
            List<String> badges = attributes != null ? attributes.getBadges() : null;
            // Badge labels must match whole list entries, case-sensitive.
            boolean isStaff = badges != null && badges.contains(ChatBadge.STAFF.getLabel());
            boolean isFirstPlus = badges != null && badges.contains(ChatBadge.FIRST_PLUS.getLabel());
            boolean isFirst = false;
            // The First badge is only shown when the First+ badge is not
            if (!isFirstPlus) {
                String memberTier = attributes != null ? attributes.getMemberTier() : null;
                // Member tier is a case-sensitive substring test, so any tier containing the FIRST
                // label qualifies.
                isFirst = memberTier != null && StringsKt.contains(memberTier, ChatBadge.FIRST.getLabel(), false);
            }
            List<String> roles = attributes != null ? attributes.getRoles() : null;
            boolean isAdmin = roles != null && roles.contains(ChatBadge.ADMIN.getLabel());
            boolean isModerator = roles != null && roles.contains(ChatBadge.MODERATOR.getLabel());
            // Admins get the admin badge instead of the moderator one
            boolean showModerator = isModerator && !isAdmin;
            StreamViewHolder.setVisible(this.firstPlusImageView, isFirstPlus);
            StreamViewHolder.setVisible(this.firstImageView, isFirst);
            StreamViewHolder.setVisible(this.modImageView, showModerator);
            StreamViewHolder.setVisible(this.staffImageView, isStaff);
            StreamViewHolder.setVisible(this.adminImageView, isAdmin);
        }

        /**
         * Does nothing; the dialog closes on its own when a button is pressed.
         */
        private static final void onRemoveCancelled(DialogInterface dialogInterface, int i) {
        }

        /**
         * Sends the removal command as a chat message through the adapter's view model.
         */
        private static final void onRemoveConfirmed(ChatAdapter chatAdapter, String command, DialogInterface dialogInterface, int i) {
            chatAdapter.getViewModel().sendMessage(command, false);
        }

        @Override
        public void bind(ChatItem chatItem) {
            // The same styled text is later captured by the long-press listener for the dialog
            // preview.
            Spannable styleMessage = styleMessage(chatItem);
            this.messageView.setText(styleMessage, TextView.BufferType.SPANNABLE);
            if (chatItem instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) chatItem;
                Properties properties = chatMessage.getProperties();
                User user = properties == null ? null : properties.getUser();
                UserAttributes attributes = user == null ? null : user.getAttributes();
                String displayName = null;
                // Announcements without an author name are labelled as such
                boolean isUnnamedAnnouncement = false;
                if (chatMessage.isAnnouncement()) {
                    String authorName = attributes == null ? null : attributes.getUsername();
                    isUnnamedAnnouncement = authorName == null || StringsKt.isBlank(authorName);
                }
                // Announcements with a non-blank author name show that username, like normal
                // messages.
                if (isUnnamedAnnouncement) {
                    displayName = "Announcement";
                } else if (user != null) {
                    if (attributes != null) {
                        displayName = attributes.getUsername();
                    }
                }
                TextView textView = this.usernameView;
                // An empty string rather than null clears a name left over from a recycled row.
                if (displayName == null) {
                    displayName = "";
                }
                textView.setText(displayName);
                TextView textView2 = this.usernameView;
                UserPreferences preferences = attributes == null ? null : attributes.getPreferences();
                String colorString = preferences == null ? null : preferences.getUserColor();
                Integer userColor = colorString == null ? null : StreamViewHolder.parseColorOrNull(colorString);
                // When no colour comes back from the user's preference, a fixed fallback colour is
                // set, which also replaces any colour from a recycled row.
                if (userColor != null) {
                    textView2.setTextColor(userColor.intValue());
                } else {
                    textView2.setTextColor(Color.parseColor("#C9373F"));
                }
                // Announcements always show the bundled icon, whoever the author is.
                if (chatMessage.isAnnouncement()) {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.itemView.getContext()).load(DrawableRes2.announcementIcon).centerCrop()).into(this.thumbnailView);
                } else if (user != null && attributes != null) {
                    Pictures pictures = attributes.getPictures();
                    PictureBundle tb = pictures == null ? null : pictures.getTb();
                    String profile = tb == null ? null : tb.getProfile();
                    // Only the tb bundle's profile URL is used, cropped to a circle.
                    if (profile != null) {
                        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.itemView.getContext()).load(profile).centerCrop()).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(this.thumbnailView);
                    } else {
                        // Clearing cancels any pending load for this view and removes the image a
                        // recycled row showed.
                        com.bumptech.glide.Glide.with(this.itemView.getContext()).clear(this.thumbnailView);
                        this.thumbnailView.setImageDrawable(null);
                    }
                } else {
                    com.bumptech.glide.Glide.with(this.itemView.getContext()).clear(this.thumbnailView);
                    this.thumbnailView.setImageDrawable(null);
                }
                applyBadges(user);
                // Moderators and admins can remove a message with a long press
                if (ChatUtilsKt.isModeratorOrAdmin(ChatAdapter.this.getCurrentUser())) {
                    // The listener captures this item and its styled text for the confirmation
                    // dialog.
                    this.itemView.setOnLongClickListener(view -> onMessageLongClick(chatItem, this, styleMessage, ChatAdapter.this, view));
                } else {
                    // Reset so a recycled holder does not keep a listener from an earlier bind.
                    this.itemView.setOnLongClickListener(null);
                }
            }
        }

        /**
         * The cast holds because the listener is only set inside bind's ChatMessage branch. Builds
         * "/removeMsg " plus the message's getTimeUser value, shows a confirmation dialog with a
         * text preview, and returns true so the long press is consumed.
         */
        private static final boolean onMessageLongClick(ChatItem chatItem, ChatMessageViewHolder chatMessageViewHolder, Spannable spannable, ChatAdapter chatAdapter, View view) {
            String command = "/removeMsg " + ((ChatMessage) chatItem).getTimeUser();
            CharSequence truncated = StringsKt.take(spannable, 150);
            StringBuilder sb = new StringBuilder();
            sb.append(truncated);
            // Example: a 200-character message previews its first 150 characters plus an ellipsis,
            // while a 150-character one shows in full.
            if (spannable.length() > 150) {
                sb.append("…");
            }
            String preview = sb.toString();
            new AlertDialog.Builder(chatMessageViewHolder.itemView.getContext()).setTitle("Remove this message?").setMessage(preview)
                    .setPositiveButton("Remove", (dialog, which) -> onRemoveConfirmed(chatAdapter, command, dialog, which))
                    .setNegativeButton("Cancel", (dialog, which) -> onRemoveCancelled(dialog, which)).show();
            return true;
        }
    }

    /**
     * Shows a notification's text with highlight regex matches coloured white; no username, avatar
     * or badge views are involved.
     */
    public static final class ExceptionViewHolder extends MessageViewHolder {
        private final TextView exceptionMessageView;

        public ExceptionViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(IdRes.chatItemExceptionMessage);
            this.exceptionMessageView = textView;
        }

        @Override
        public void bind(ChatItem chatItem) {
            SpannableString spannableString = new SpannableString(chatItem.getMessage());
            for (Iterator iterator = SequencesKt.filter(StreamViewHolder.highlightRegex().findAll(spannableString, 0), NonEmptyExceptionFilter.INSTANCE).iterator(); iterator.hasNext(); ) {
                MatchResult match = (MatchResult) iterator.next();
                int length = match.getValue().length();
                int start = match.getRange().getFirst();
                spannableString.setSpan(new ForegroundColorSpan(-1), start, length + start, 18);
            }
            this.exceptionMessageView.setText(spannableString);
        }
    }

    /**
     * Fallback row for items that are neither ChatMessage nor UserNotification; bind leaves the
     * inflated layout untouched.
     */
    public static final class EmptyViewHolder extends MessageViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(ChatItem chatItem) {
        }
    }

    /**
     * Common base that lets the adapter bind any row through bind without knowing its concrete
     * holder.
     */
    public abstract static class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(View view) {
            super(view);
        }

        public abstract void bind(ChatItem chatItem);
    }
}
