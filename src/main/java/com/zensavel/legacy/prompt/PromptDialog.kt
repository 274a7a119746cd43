/*
 * Shows a bottom-sheet prompt with a title and a vertical list of tappable options, where a tapped
 * option runs its callback and then closes the sheet. PromptBuilder collects the title, an
 * optional JSON-encoded style and the options. build() puts the title and style into the
 * fragment's arguments but hands the options over directly through a field. setupDialog later
 * reads both back, inflates one row per option and picks alignment and fonts from the style. The
 * sheet is dismissed when the host pauses or after an option is tapped.
 */
package com.zensavel.legacy.prompt

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R
import app.menu.MenuItem2 as PromptOption
import app.resourceids.MenuOrders
import app.resourceids.IntegerIds
import app.resourceids.RawIds
import app.resourceids.StringIds
import app.resourceids.ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.perf.metrics.AddTrace
import com.zensavel.android.core.corepreferences.data.prefs.PicklistPreference
import kotlinx.serialization.json.Json
import logging.LogLevel
import logging.Logger
import java.io.Serializable
import ui.base.BaseBottomSheetDialogFragment

class PromptDialog :
	BaseBottomSheetDialogFragment() {

	override fun getLogTag() = "PromptDialog"

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Show the whole sheet at once by setting the peek height to its full height
		dialog?.setOnShowListener {
			(it as? BottomSheetDialog)?.apply {
				(findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)
					?.also { bottomSheet ->
						BottomSheetBehavior.from(bottomSheet).peekHeight = bottomSheet.height
					}
			}
		}
	}

	/**
	 * Set only by PromptBuilder.build(), never restored from the arguments; while it is null the
	 * option list stays empty.
	 */
	private var promptOptions: PromptOptionList? = null

	override fun onPause() {
		super.onPause()
		// Closes the prompt on any pause, including when the app goes to the background.
		dismiss()
	}

	@AddTrace(name = "PromptDialog:setupDialog()")
	override fun setupDialog(
		dialog: Dialog,
		style: Int,
	) {
		activity?.also { activity ->
			val layoutInflater = activity.layoutInflater

			val root = layoutInflater.inflate(RawIds.promptDialog, null) as ViewGroup

			val json = Json {}

			// Title text wins over the title id; with neither set, getInt yields 0 and
			// getString(0) throws, so the builder must call setTitleText or setTitleId.
			val promptTitleText =
				requireArguments().getString(EXTRA_KEY_TITLE_TEXT)
					?: activity.getString(requireArguments().getInt(EXTRA_KEY_TITLE_ID))

			// Decoded with the same default Json configuration that setStyle encodes with; with no
			// style argument the list style is used.
			val promptStyle =
				requireArguments().getString(EXTRA_KEY_PROMPT_STYLE)?.let {
					json.decodeFromString(PromptStyle.serializer(), it)
				} ?: PromptStyleList

			// Only the list and question styles are handled; any other style throws here, before
			// any view is filled in.
			val defaultGravity =
				when (promptStyle) {
					PromptStyleList -> Gravity.START or Gravity.CENTER_VERTICAL
					PromptStyleQuestion -> Gravity.CENTER
					else -> throw IllegalArgumentException("Unsupported promptStyle")
				}

			val defaultFont: Typeface? =
				when (promptStyle) {
					PromptStyleList -> ResourcesCompat.getFont(activity, IntegerIds.listFont)
					PromptStyleQuestion -> ResourcesCompat.getFont(activity, IntegerIds.highlightFont)
					else -> throw IllegalArgumentException("Unsupported promptStyle")
				}

			(root.findViewById<View>(ViewIds.title) as TextView).apply {
				text = promptTitleText
				gravity = defaultGravity
			}

			val promptOptionList = root.findViewById<View>(ViewIds.optionList) as LinearLayout

			promptOptions?.options?.forEach { promptOption ->
				val promptOptionView = layoutInflater.inflate(RawIds.promptOption, null) as ViewGroup
				val promptOptionViewIcon = promptOptionView.findViewById<View>(ViewIds.optionIcon) as ImageView
				val promptOptionViewSelected = promptOptionView.findViewById<View>(ViewIds.optionSelected) as ImageView
				val promptOptionViewTitle = promptOptionView.findViewById<View>(ViewIds.optionText) as TextView

				// Without an icon the icon view keeps whatever visibility the row layout gives it.
				promptOption.iconRes?.also { iconRes ->
					promptOptionViewIcon.visibility = View.VISIBLE
					promptOptionViewIcon.setImageResource(iconRes)
				}

				promptOptionViewTitle.text = promptOption.resolveLabel(activity)

				// isEnabled marks a row: it shows the selected indicator and the highlight font,
				// while other rows hide the indicator and use the style's font.
				if (promptOption.isEnabled) {
					promptOptionViewSelected.visibility = View.VISIBLE
					promptOptionViewTitle.typeface = ResourcesCompat.getFont(activity, IntegerIds.highlightFont)
				} else {
					promptOptionViewSelected.visibility = View.GONE
					promptOptionViewTitle.typeface = defaultFont
				}

				promptOptionViewTitle.gravity = defaultGravity

				// The option's order value is passed as a color resource id.
				promptOptionViewTitle.setTextColor(
					ContextCompat.getColor(activity, promptOption.order),
				)

				// Runs the option's callback first, then closes the sheet.
				promptOptionView.setOnClickListener {
					promptOption.optionSelected.invoke()

					dismiss()
				}

				promptOptionList.addView(promptOptionView)
			}

			dialog.setContentView(root)
		}
	}

	fun show(activity: FragmentActivity?) = showIn(activity)

	@Suppress("unused")
	fun showIn(activity: FragmentActivity?) =
		activity?.run {
			// Returns null and shows nothing when the activity is null; the class name serves as
			// the fragment tag.
			supportFragmentManager?.let { fm ->
				show(fm, PromptDialog::class.java.name)
			}
		}

	/**
	 * Wraps the options so the whole list is one Serializable value.
	 */
	private data class PromptOptionList(
		val options: List<PromptOption>,
	) : Serializable

	/**
	 * The setters write into one Bundle and one option list; build() hands over those same
	 * objects, so calls made on the builder afterwards still change the dialog it built.
	 */
	class PromptBuilder {
		private val arguments = Bundle()
		private val options = mutableListOf<PromptOption>()

		fun addOkayOption(okaySelected: () -> Unit = {}) = apply {
			// An okay-labelled option with default order, no icon and false in the fourth
			// argument; the callback defaults to doing nothing.
			addOption(PromptOption(StringIds.okay, MenuOrders.defaultOrder, null, false, okaySelected))
		}

		fun addOption(promptOption: PromptOption) = apply { options.add(promptOption) }

		fun addItem(promptOption: PromptOption) = addOption(promptOption)

		/** The prompt's text: its title. */
		fun setMessage(messageId: Int) = setTitleId(messageId)

		fun build2() = build()

		fun build() = PromptDialog().also {
			Logger.log(LogLevel.DEBUG, "build()", "PromptDialog")
			it.arguments = arguments
			it.promptOptions = PromptOptionList(options)
		}

		fun addPicklistOptions(
			pref: PicklistPreference,
			prefSelected: (String) -> Unit,
		) = apply {
			// One option per keysToLabels entry, in its iteration order; the fourth argument is
			// true only for the entry whose key equals pref.value, and tapping passes that entry's
			// key to prefSelected.
			pref.keysToLabels.forEach { option ->
				addOption(
					PromptOption(option.value, MenuOrders.defaultOrder, null, pref.value == option.key) { prefSelected(option.key) },
				)
			}
			// Replaces any earlier title id; title text set on the builder still takes precedence
			// in setupDialog.
			setTitleId(pref.titleId)
		}

		fun setStyle(style: PromptStyle) = apply {
			arguments.putString(
				EXTRA_KEY_PROMPT_STYLE,
				Json {}.encodeToString(PromptStyle.serializer(), style),
			)
		}

		@Suppress("MemberVisibilityCanBePrivate")
		fun setTitleId(promptTitleId: Int) = apply { arguments.putInt(EXTRA_KEY_TITLE_ID, promptTitleId) }

		@Suppress("MemberVisibilityCanBePrivate")
		fun setTitleText(promptTitleText: String?) = apply { arguments.putString(EXTRA_KEY_TITLE_TEXT, promptTitleText) }
	}

	companion object {
		/**
		 * These keys link the builder's setters to the reads in setupDialog.
		 */
		private const val EXTRA_KEY_TITLE_TEXT = "extra_key_title_text"
		private const val EXTRA_KEY_TITLE_ID = "extra_key_title_id"
		private const val EXTRA_KEY_PROMPT_STYLE = "extra_key_prompt_style"
	}
}
