/*
 * Shows a list of usernames in a RecyclerView, and a tap on a name reports its text to a callback
 * and then empties the list. setUsernames replaces the backing list and redraws every row.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands the string at that position to
 * bind, which sets the text and the click handler. The callback is optional: with none set, a tap
 * only clears the list.
 */
package app.chat2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.item.IdRes;
import app.item.MiscRes;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UsernameAdapter extends RecyclerView.Adapter<UsernameAdapter.UsernameViewHolder> {
    private MessageCallback listener;
    /**
     * Owned by the adapter; setUsernames copies entries into it, so later changes to the caller's
     * list do not show up here.
     */
    private final ArrayList<String> values = new ArrayList<>();

    public final class UsernameViewHolder extends RecyclerView.ViewHolder {
        private final TextView usernameView;

        public UsernameViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // The inflated row must contain this text view, or the following check throws.
            TextView textView = (TextView) view.findViewById(IdRes.chatItemTagUsernameTextView);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.chatItemTagUsernameTextView");
            this.usernameView = textView;
        }

        public final void bind(String str) {
            Intrinsics.checkNotNullParameter(str, "username");
            this.usernameView.setText(str);
            TextView textView = this.usernameView;
            UsernameAdapter usernameAdapter = UsernameAdapter.this;
            UsernameViewHolder usernameViewHolder = this;
            // The handler is set again on every bind because recycled holders show new names. It
            // reads the view's text at tap time, so it always reports the name bound last.
            textView.setOnClickListener(view -> onUsernameClicked(usernameAdapter, usernameViewHolder, view));
        }

        // Passes the tapped username to the listener and clears the list.
        private static final void onUsernameClicked(UsernameAdapter adapter, UsernameViewHolder holder, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "this$1");
            MessageCallback callback = UsernameAdapter.getListener(adapter);
            if (callback != null) {
                callback.onMessageId(holder.usernameView.getText().toString());
            }
            // Passing null empties the list and refreshes, so the suggestions close after a pick.
            adapter.setUsernames((List<String>) null);
        }
    }

    public int getItemCount() {
        return this.values.size();
    }

    public void onBindViewHolder(UsernameViewHolder usernameViewHolder, int i) {
        Intrinsics.checkNotNullParameter(usernameViewHolder, "holder");
        String str = this.values.get(i);
        Intrinsics.checkNotNullExpressionValue(str, "values[position]");
        usernameViewHolder.bind(str);
    }

    public UsernameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(MiscRes.chat_usernames_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new UsernameViewHolder(inflate);
    }

    public final void setListener(MessageCallback messageCallback) {
        Intrinsics.checkNotNullParameter(messageCallback, "listener");
        this.listener = messageCallback;
    }

    /**
     * Null counts as an empty list. For example, ["a","b"] gives two rows, and a later null gives
     * zero.
     */
    public final void setUsernames(List<String> list) {
        this.values.clear();
        if (list != null) {
            this.values.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A static accessor, which the click handler uses to read the current listener at tap time.
     */
    public static final MessageCallback getListener(UsernameAdapter usernameAdapter) {
        return usernameAdapter.listener;
    }
}
