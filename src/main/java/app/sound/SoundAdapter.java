/*
 * Shows a list of sounds in a RecyclerView by title and reports a tapped sound to a
 * SoundSelectionListener. setSounds replaces the adapter's own list and redraws every row,
 * onCreateViewHolder inflates a row and caches its title view, and binding fills that view from
 * the sound at the row's position. Clicks read the listener when they happen, so a listener set
 * after rows are bound still receives them.
 */
package app.sound;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.sound.data.R;
import app.sound.data.Sound;

public final class SoundAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own copy of the list, replaced as a whole by setSounds.
     */
    private final ArrayList sounds = new ArrayList();

    /**
     * Null until setListener is called; clicks made before then are ignored.
     */
    private SoundSelectionListener listener;

    @Override
    public int getItemCount() {
        return this.sounds.size();
    }

    public SoundAdapter.SoundViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false lets the RecyclerView attach the row itself instead of the inflater adding
        // it to the parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sound_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new SoundAdapter.SoundViewHolder(itemView);
    }

    public void bindViewHolder( SoundAdapter.SoundViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position must be within the current list; an index outside it makes ArrayList throw
        // IndexOutOfBoundsException.
        Sound sound = (Sound)this.sounds.get(position);
        Intrinsics.checkNotNullExpressionValue(sound, "sounds[position]");
        holder.bind(sound);
    }

    public final void setListener(SoundSelectionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SoundViewHolder.
        bindViewHolder((SoundViewHolder) holder, position);
    }

    public final void setSounds( List newSounds) {
        Intrinsics.checkNotNullParameter(newSounds, "newSounds");
        // Clearing first and copying the items means later changes to the caller's list do not
        // reach the adapter.
        this.sounds.clear();
        this.sounds.addAll(newSounds);
        this.notifyDataSetChanged();
    }

    // Gives the view holder access to the listener.
    public static final SoundSelectionListener getListener(SoundAdapter adapter) {
        return adapter.listener;
    }


    public final  class SoundViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;


        public final void bind(Sound sound) {
            Intrinsics.checkNotNullParameter(sound, "sound");
            this.titleView.setText(sound.getTitle());
            // Each bind replaces the click handler, so a recycled row reports the sound it
            // currently shows, not an earlier one.
            this.itemView.setOnClickListener(view -> handleClick(SoundAdapter.this, sound, view));
        }

        public SoundViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The title view is looked up once per holder, not on every bind.
            View findViewById = itemView.findViewById(R.id.sound_item_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.sound_item_title)");
            this.titleView = (TextView)findViewById;
        }

        private final void handleClick(SoundAdapter adapter, Sound sound, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(sound, "$sound");
            // The listener is read at click time, so the current one is used and a null one means
            // the click does nothing.
            SoundSelectionListener listener = SoundAdapter.getListener(adapter);
            if (listener != null) {
                listener.onSoundSelected(sound);
            }

        }
    }
}
