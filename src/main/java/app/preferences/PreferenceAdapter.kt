/*
 * Shows a list of preferences in a RecyclerView, with one view holder kind per preference subtype.
 * getItemViewType maps each subtype to a number, onCreateViewHolder builds the holder for that
 * number, and onBindViewHolder casts both holder and preference back by the same number, so the
 * three tables must stay in step. addPreferences replaces or extends the list and
 * removePreferences trims it, each followed by a full refresh. After every bind, a preference
 * whose required tier is above highlightPosition gets a click handler that reports to the
 * listener.
 */
package app.preferences

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.preferences.ui.ColorPreferenceViewHolder
import app.preferences.ui.HeaderViewHolder
import app.preferences.ui.NavigationViewHolder
import app.preferences.ui.PasswordViewHolder
import app.preferences.ui.PicklistViewHolder
import app.preferences.ui.StringViewHolder
import app.preferences.ui.VersionViewHolder
import prefs.PlaybackListener
import app.ui.prefs.ActionPreferenceViewHolder
import app.ui.prefs.BooleanPreferenceViewHolder
import com.zensavel.android.core.corepreferences.data.prefs.ActionPreference
import com.zensavel.android.core.corepreferences.data.prefs.BooleanPreference
import com.zensavel.android.core.corepreferences.data.prefs.ColorPreference
import com.zensavel.android.core.corepreferences.data.prefs.FooterPreference
import com.zensavel.android.core.corepreferences.data.prefs.HeaderPreference
import com.zensavel.android.core.corepreferences.data.prefs.NavigationPreference
import com.zensavel.android.core.corepreferences.data.prefs.PasswordPreference
import com.zensavel.android.core.corepreferences.data.prefs.PicklistPreference
import com.zensavel.android.core.corepreferences.data.prefs.Preference
import com.zensavel.android.core.corepreferences.data.prefs.StringPreference
import com.zensavel.legacy.prompt.PromptDialog

class PreferenceAdapter(
    private val prefsInterface: PlaybackListener,
    private val listener: PreferenceListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index in this list is the adapter position used by every override below.
     */
    private var preferences = ArrayList<Preference<*>>()
    /**
     * Starts at -1 and is passed as the user tier in bindLockedClick, so while it is -1 every
     * preference with a requiredUserTier of 0 or more gets the locked click handler.
     */
    private var highlightPosition: Int = -1

    fun addPreferences(prefs: List<Preference<*>>, position: Int = -1) {
        // -1 replaces the whole list; any other value inserts the new items at that index,
        // shifting later ones down, and an index beyond the list size makes ArrayList throw
        // IndexOutOfBoundsException.
        if (position == -1) {
            preferences.clear()
            preferences.addAll(prefs)
        } else {
            preferences.addAll(position, prefs)
        }

        notifyDataSetChanged()
    }

    fun removePreferences(preferencesToRemove: List<Preference<*>>) {
        // Matches by key, not identity, so every entry sharing a key with any given preference is
        // removed, duplicates included.
        preferences.removeAll { pref -> pref.key in preferencesToRemove.map { it.key } }
        notifyDataSetChanged()
    }

    /**
     * Each Preference subtype is listed. A new subtype needs a number here and a branch in
     * onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // The first matching is-check wins; a subtype not listed throws when the list is rendered.
        return when (preferences[position]) {
            is HeaderPreference -> 0
            is BooleanPreference -> 1
            is PicklistPreference -> 2
            is StringPreference -> 3
            is PasswordPreference -> 4
            is NavigationPreference -> 5
            is ColorPreference -> 6
            is FooterPreference -> 7
            is ActionPreference -> 8
            else -> throw IllegalStateException()
        }
    }

    /**
     * The stored value is read only by onBindViewHolder's tier check.
     */
    fun setHighlightPosition(position: Int) {
        notifyDataSetChanged()
        highlightPosition = position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        val pref = preferences[position]

        when (type) {
            0 -> {
                val viewHolder = holder as HeaderViewHolder
                viewHolder.bind(pref as HeaderPreference)
            }

            1 -> {
                val viewHolder = holder as BooleanPreferenceViewHolder
                viewHolder.bind(pref as BooleanPreference)
            }

            2 -> {
                val viewHolder = holder as PicklistViewHolder
                viewHolder.bind(pref as PicklistPreference)
            }

            3 -> {
                val viewHolder = holder as StringViewHolder
                viewHolder.bind(pref as StringPreference)
            }

            4 -> {
                val viewHolder = holder as PasswordViewHolder
                viewHolder.bind(pref as PasswordPreference)
            }

            5 -> {
                val viewHolder = holder as NavigationViewHolder
                viewHolder.bind(pref as NavigationPreference)
            }

            6 -> {
                val viewHolder = holder as ColorPreferenceViewHolder
                viewHolder.bind(pref as ColorPreference)
            }

            // Type 8 is checked before 7 here; order in a when on constants does not change the
            // result.
            8 -> {
                val viewHolder = holder as ActionPreferenceViewHolder
                viewHolder.bind(pref as ActionPreference)
            }

            // Footer preferences use the version holder, which binds without the preference's
            // data.
            7 -> {
                val viewHolder = holder as VersionViewHolder
                viewHolder.bind()
            }
        }

        // Runs for every type, after the type-specific bind.
        bindLockedClick(pref, holder, highlightPosition)
    }

    // Preferences that need a higher tier than the given one report clicks to the listener.
    private fun bindLockedClick(
        preference: Preference<*>,
        holder: RecyclerView.ViewHolder,
        userTier: Int,
    ) {
        // Example: requiredUserTier 2 with userTier 1 sets the handler; at 1 or below nothing is
        // set here, and the holder keeps whatever click listener it already had.
        if (preference.requiredUserTier > userTier) {
            holder.itemView.setOnClickListener {
                // The tier value is passed in the listener's position parameter.
                listener?.onLockedPreferenceClick(preference, userTier)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(parent)

            // The playback listener goes to the boolean, picklist and color holders; the
            // preference listener goes to the picklist and version holders and may be null.
            1 -> BooleanPreferenceViewHolder(parent, prefsInterface)

            2 -> PicklistViewHolder(parent, listener, prefsInterface)

            3 -> StringViewHolder(parent)

            4 -> PasswordViewHolder(parent)

            5 -> NavigationViewHolder(parent)

            6 -> ColorPreferenceViewHolder(parent, prefsInterface)

            7 -> VersionViewHolder(parent, listener)

            8 -> ActionPreferenceViewHolder(parent)

            else -> throw IllegalStateException()
        }
    }

    override fun getItemCount(): Int {
        return preferences.size
    }

    /**
     * Callbacks from the adapter and its holders; bindLockedClick here calls
     * onLockedPreferenceClick.
     */
    interface PreferenceListener {
        fun onDataChanged()

        fun onLockedPreferenceClick(
            preference: Preference<*>,
            position: Int,
        )

        fun onPicklistPrompt(
            preference: PicklistPreference,
            prompt: PromptDialog,
        )
    }
}
