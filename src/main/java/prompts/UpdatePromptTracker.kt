package prompts

import android.content.Context
import androidx.preference.PreferenceManager

/** Remembers, in the default shared preferences, that the update prompt was shown once. */
object UpdatePromptTracker {
	private const val PREF_UPDATE_PROMPT_SHOWN = "update_prompt_shown"

	fun wasShown(context: Context): Boolean =
		PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_UPDATE_PROMPT_SHOWN, false)

	fun markShown(context: Context) =
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_UPDATE_PROMPT_SHOWN, true).apply()
}
