package prefs

/**
 * Told when a boolean settings row is switched.
 */
interface BooleanChangeListener {
    fun onCheckedChanged(isChecked: Boolean)
}
