/*
 * Runs the chat screen for one room: it shows a message list, a text input with username and
 * command suggestions, and a slow-mode countdown, all driven by a ChatViewModel created for that
 * room and a UserViewModel shared with the activity. onViewCreated builds the view model and both
 * adapters and subscribes to the view model's LiveData streams, so messages, errors, hints,
 * suggestions and mode changes from the model update the views. Typing goes through a TextWatcher
 * into handleInputChanged, which asks the model for suggestions, while the send button and IME
 * action go through canSend and then sendMessage. onStart and onStop start and stop the chat
 * connection and the blur, and onStop also cancels any slow-mode timer. Views are looked up
 * through findViewCached, whose cache is cleared in onDestroyView so a recreated view never gets
 * stale references.
 */
package com.zensavel.legacy.live.chat.view

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import ui.base.BaseFragment
import app.chat2.ChatAdapter
import app.chat2.MessageCallback
import app.chat2.RoundedBackgroundSpan
import app.chat2.UsernameAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.zensavel.android.core.user.coreuser.data.extensions.hasUuid
import com.zensavel.android.core.user.coreuser.data.extensions.isAtLeastFreeMember
import com.zensavel.android.core.user.coreuser.data.extensions.isNotPremiumMember
import com.zensavel.android.core.user.coreuser.data.extensions.isPremiumMember
import com.zensavel.legacy.login.LoginActivity
import com.zensavel.legacy.login.WelcomeFragment
import app.util2.DeviceUtils
import view.hideKeyboard
import io.alterac.blurkit.BlurLayout
import logging.Logger
import app.login.ChatLocation
import user.UserViewModel
import viewmodel.observeTimber

/**
 * Lifecycle hooks, observers and input handlers all share viewModel, messageAdapter and
 * slowModeTimer, which stay null until onViewCreated has run with a room id.
 */
class ChatFragment : BaseFragment() {
  override val logTag: String
    get() = "ChatFragment"

  /**
   * Read from the arguments that newInstance fills under "#room". If it is missing, onViewCreated
   * sets nothing up and the screen stays inert.
   */
  private val roomId by lazy { requireArguments().getString("#room") }
  /**
   * Scoped to the activity, so the signed-in user comes from the same instance the rest of the
   * activity uses.
   */
  private val userViewModel by activityViewModels<UserViewModel>()
  /**
   * Upper bound for a sendable message, used by canSend and as the start of the overflow
   * highlight.
   */
  private val maxLength by lazy { resources.getInteger(R.integer.chat_max_length) }

  private var viewModel: ChatViewModel? = null
  private var messageAdapter: ChatAdapter? = null
  /**
   * Only one countdown exists at a time: startSlowMode cancels the previous timer before replacing
   * it.
   */
  private var slowModeTimer: ProgressTimer? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_chat, container, false)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    activity?.let { activity ->
      roomId?.let { roomId ->
        logLifecycleEvent("onViewCreated() roomId: ${roomId}")
        // The factory gets the room id, and the provider is scoped to this fragment, so the model
        // is tied to this fragment rather than to the activity.
        val model: ChatViewModel = ViewModelProvider(this, ChatViewModel.create(activity.application, roomId)).get()
        viewModel = model
        observeTimber(this, model)

        messageAdapter = ChatAdapter(model)
        val linearLayoutManager = LinearLayoutManager(context)
        findViewCached<RecyclerView>(R.id.recyclerView)?.apply {
          setHasFixedSize(true)
          this.layoutManager = linearLayoutManager
          adapter = messageAdapter
        }

        val suggestionAdapter = UsernameAdapter()
        findViewCached<RecyclerView>(R.id.userRecyclerView)?.apply {
          setHasFixedSize(false)
          layoutManager = LinearLayoutManager(this@ChatFragment.context)
          adapter = suggestionAdapter
        }
        // Called when a suggestion row is picked. Values starting with "/" are commands; any other
        // value is a username that replaces the "@" word before the cursor.
        suggestionAdapter.setListener(object : MessageCallback {
          override fun onMessageId(value: String) {
            findViewCached<EditText>(R.id.messageInput)?.apply {
              if (value.startsWith("/")) {
                // a chosen command replaces the whole input
                val command = "$value "
                // Clearing first and then appending leaves the cursor after the command and its
                // trailing space, ready for an argument.
                setText("")
                append(command)
              } else {
                // remember the chosen username
                model.addUsername(value)

                val currentText = this.text
                val selectionEnd = this.selectionEnd
                // Finds where the "@" word starts. For "hi @jo there" with the cursor after "jo"
                // (index 6), this gives 3.
                val startIndex = currentText.subSequence(0, selectionEnd).toString().lastIndexOf("@")
                // A space is added unless one already follows the cursor. With the cursor at the
                // end of the text, indexing past the end throws and the space is added.
                val addSpace = try {
                  currentText[selectionEnd] != ' '
                } catch (e: Throwable) {
                  true
                }
                val replacement = StringBuilder().apply {
                  // prefix
                  append("@")

                  // replacement
                  append(value)

                  // postfix
                  if (addSpace) append(" ")
                }.toString()

                // Continuing the example with "john": positions 3..6 become "@john", giving "hi
                // @john there", and the cursor moves to 3 + 5 = 8, just after the name.
                val replaced = currentText.replaceRange(startIndex, selectionEnd, replacement)
                this.setText(replaced)
                this.setSelection(startIndex + replacement.length)
              }
            }
          }
        })

        userViewModel.user
                .observe(
                        viewLifecycleOwner,
                        Observer { user ->
                          logLifecycleEvent("onViewCreated() userViewModel.currentUser observed -> $user")
                          // When first-only mode is on, only a premium member with a uuid may type
                          // and the login overlay is hidden. Otherwise any user with a uuid may
                          // type.
                          if (viewModel?.firstOnlyModeEnabled?.value ?: false) {
                            // text edit should only be enabled for valid premium members
                            findViewCached<View>(R.id.chatLoginClickView)?.visibility = if (user.hasUuid() && user.isNotPremiumMember().not()) View.GONE else View.VISIBLE
                            findViewCached<EditText>(R.id.messageInput)?.isEnabled = user.hasUuid() && user.isPremiumMember()
                            // Enabling or disabling the input does not touch the send button, so
                            // its state is recomputed here.
                            updateSendButton()
                          } else {
                            // remove login button for logged in users
                            findViewCached<View>(R.id.chatLoginClickView)?.visibility = if (user.hasUuid()) View.GONE else View.VISIBLE
                            findViewCached<EditText>(R.id.messageInput)?.isEnabled = user.hasUuid()
                            updateSendButton()
                          }

                          messageAdapter?.updateCurrentUser(user)
                        },
                )

        // Applies the same rules as the user observer from the mode's side. With it false, only
        // the uuid matters; with it true, premium status matters too. Nothing happens until a user
        // value exists.
        model.firstOnlyModeEnabled
                .observe(
                        viewLifecycleOwner,
                        Observer { enabled ->
                          logLifecycleEvent("onViewCreated() iewModel.firstOnlyModeEnabled observed -> $enabled")
                          enabled?.let {
                            userViewModel.user.value?.let { user ->
                              // in first-only mode text edit should only be enabled for valid premium members
                              findViewCached<View>(R.id.chatLoginClickView)?.visibility = if (user.hasUuid() && (!it || user.isNotPremiumMember().not())) View.GONE else View.VISIBLE
                              findViewCached<EditText>(R.id.messageInput)?.isEnabled = if (user.hasUuid()) { !it || user.isPremiumMember() } else false
                              updateSendButton()
                            }
                          }
                        },
                )

        // Live messages are appended one at a time, while lastMessages and initialMessages both go
        // through addInitialMessages.
        model.newMessages.observe(viewLifecycleOwner) {
          messageAdapter?.addMessage(it)
        }

        model.lastMessages
                .observe(
                        viewLifecycleOwner,
                        Observer { messages ->
                          logLifecycleEvent("onViewCreated() initialMessages observed -> $messages")
                          messageAdapter?.addInitialMessages(messages)
                        },
                )

        // Block users that haven't authenticated
        val currentUser = userViewModel.user.value
        // Before any user value has arrived, the input is locked and the login overlay is shown.
        // The user observer lifts this once a user is emitted.
        if (currentUser == null) {
          findViewCached<View>(R.id.chatLoginClickView)?.visibility = View.VISIBLE
          findViewCached<EditText>(R.id.messageInput)?.isEnabled = false
          updateSendButton()
        }

        // Only users without at least a free membership also receive the model's initialMessages
        // stream.
        if (currentUser == null || !currentUser.isAtLeastFreeMember()) {
          // Anonymous users
          model.initialMessages
                  .observe(
                          viewLifecycleOwner,
                          Observer { messages ->
                            logLifecycleEvent("onViewCreated() anonymousStartMessages observed -> $messages")
                            messageAdapter?.addInitialMessages(messages)
                          },
                  )
        }

        model.loading
                .observe(
                        viewLifecycleOwner,
                        Observer { loading ->
                          logLifecycleEvent("onViewCreated() loading observed -> $loading | itemCount: ${messageAdapter?.itemCount}")
                          // The spinner shows only while loading and nothing is listed yet, so
                          // reloads over existing messages do not cover the list.
                          if (loading && (messageAdapter?.itemCount == 0)) {
                            findViewCached<ContentLoadingProgressBar>(R.id.progressBar)?.show()
                          } else {
                            findViewCached<ContentLoadingProgressBar>(R.id.progressBar)?.hide()
                          }
                        },
                )

        model.errorMessages
                .observe(
                        viewLifecycleOwner,
                        Observer { message ->
                          messageAdapter?.let { adapter ->
                            adapter.addSystemMessage(message)
                          }
                        },
                )

        model.clearEvents
                .observe(
                        viewLifecycleOwner,
                        Observer {
                          // Empties the adapter whenever the model emits a clear event.
                          messageAdapter?.clearMessages()
                        },
                )

        model.removedMessageIds
                .observe(
                        viewLifecycleOwner,
                        Observer { messageId ->
                          messageAdapter?.removeMessagesById(messageId)
                        },
                )

        // false means the user has scrolled away, so the jump-to-bottom button appears. true
        // scrolls to the newest message, and null changes nothing.
        model.autoScrollEnabled
                .observe(
                        viewLifecycleOwner,
                        Observer { shouldAutoScroll ->
                          if (shouldAutoScroll == false) {
                            findViewCached<FloatingActionButton>(R.id.messagesFab)?.show()
                          } else if (shouldAutoScroll == true) {
                            scrollToBottom()
                          }
                        },
                )

        model.hasSuggestions
                .observe(
                        viewLifecycleOwner,
                        Observer { visible ->
                          findViewCached<RecyclerView>(R.id.userRecyclerView)?.apply {
                            visibility = if (visible) View.VISIBLE else View.GONE
                          }
                        },
                )

        model.suggestions
                .observe(
                        viewLifecycleOwner,
                        Observer {
                          suggestionAdapter.setUsernames(it)
                        },
                )

        model.blockedUserId
                .observe(
                        viewLifecycleOwner,
                        Observer { userId ->
                          messageAdapter?.removeAllMessagesFrom(userId)
                        },
                )

        // Every slow-mode update resets the countdown bar to empty.
        model.slowModeUpdated
                .observe(
                        viewLifecycleOwner,
                        Observer {
                          // Important: Reset state
                          findViewCached<ProgressBar>(R.id.timer)?.apply { progress = 0 }
                        },
                )

        model.hintText
                .observe(
                        viewLifecycleOwner,
                        Observer { suffix ->
                          val hint = StringBuilder(getString(R.string.chat_hint))
                          // For example, a suffix "x" turns the hint into the chat_hint text
                          // followed by " (x)". A blank or null suffix leaves the plain hint.
                          if (suffix.isNullOrBlank().not()) {
                            hint.append(" (" + suffix + ")")
                          }
                          findViewCached<TextView>(R.id.messageInput)?.apply {
                            this.hint = hint.toString()
                          }
                        },
                )

        model.slowModeEnabled
                .observe(
                        viewLifecycleOwner,
                        Observer {
                          // Any change to slow mode stops a running countdown and restores the
                          // timer bar and the send button.
                          cancelSlowMode()
                        },
                )

        model.chatErrors
                .observe(
                        viewLifecycleOwner,
                        Observer {
                          showSnackbar(it)
                        },
                )

        model.slowModeHint
                .observe(
                        viewLifecycleOwner,
                        Observer {
                          // A message went out in slow mode: the interval is read now; a null or
                          // non-positive interval starts no timer.
                          startSlowMode(model.slowInterval.value)
                        },
                )

        // The value is not read here. The observer keeps the model's stream active while the view
        // exists.
        model.blockedUsersData
                .observe(
                        viewLifecycleOwner,
                        // kept observed; the value itself is not used here
                        Observer { },
                )
        // kept observed, so that a "/" typed at the start finds the user's commands (filterUsers reads its value)
        model.userCommands.observe(viewLifecycleOwner) { }

        model.connectionError
                .observe(
                        viewLifecycleOwner,
                        Observer {
                          // A null or blank error counts as no error: the error banner hides and
                          // the input row shows again.
                          val isError = it?.isBlank()?.not() ?: false
                          findViewCached<TextView>(R.id.errorMessage)?.text = it
                          findViewCached<LinearLayout>(R.id.errorMessageLayout)?.visibility = if (isError) View.VISIBLE else View.GONE
                          findViewCached<ConstraintLayout>(R.id.chatInput)?.visibility = if (isError.not()) View.VISIBLE else View.GONE
                          findViewCached<ProgressBar>(R.id.retryProgressBar)?.visibility = View.GONE
                          findViewCached<Button>(R.id.retryButton)?.visibility = View.VISIBLE

                          // On a real error the keyboard is closed and the chat connection is
                          // stopped until the retry button starts it again.
                          if (isError) {
                            findViewCached<Button>(R.id.retryButton)?.hideKeyboard()
                            model.stopChat()
                          }
                        },
                )

        // Sets the initial button state before any text change has happened.
        updateSendButton()
        findViewCached<ImageButton>(R.id.sendButton)?.setOnClickListener { sendMessage() }

        // Shows the retry spinner in place of the button, then restarts the chat. The next
        // connectionError emission hides the spinner and shows the button again.
        findViewCached<Button>(R.id.retryButton)?.setOnClickListener {
          findViewCached<ProgressBar>(R.id.retryProgressBar)?.visibility = View.VISIBLE
          findViewCached<Button>(R.id.retryButton)?.visibility = View.GONE
          model.startChat()
          model.logResume()
        }

        // The non-null assertion means the layout must contain messageInput, or setup throws here.
        findViewCached<EditText>(R.id.messageInput)!!.addTextChangedListener(
                object : TextWatcher {
                  private var previousString: String? = null
                  private val highlightSpan = RoundedBackgroundSpan(Color.parseColor("#80d7282f"), Color.WHITE)

                  // On each edit the button state, the suggestion lookup and the overflow
                  // highlight are refreshed, in that order.
                  override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    updateSendButton()
                    handleInputChanged(text)
                    highlightOverflow(text)
                  }

                  override fun afterTextChanged(editable: Editable?) {
                    // Auto append "@" after a moderation command
                    editable?.let { text ->
                      val isModerationCommand = moderationCommands.any { "/$it ".equals(text.toString(), true) }
                      // Stops the "@" from being added again when the user deletes it. With
                      // previous text "/mute @", deleting the "@" leaves "/mute ", which equals
                      // previous minus "@", so nothing is appended.
                      val hasSymbol = previousString == ("$editable@")
                      if (isModerationCommand && hasSymbol.not()) {
                        // Appending re-enters this watcher with "/mute @". That text is not a
                        // command, so the nested call only records it as previousString.
                        text.append("@")
                      }
                    }

                    // remember the text for the next change
                    previousString = editable.toString()
                  }

                  override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                  // One span instance is reused, so setting it again moves the highlight rather
                  // than stacking copies. For example, with maxLength 200 and 210 characters,
                  // positions 200 to 209 are marked.
                  private fun highlightOverflow(text: CharSequence?) {
                    text?.let { find ->
                      if (find is Spannable) {
                        if (find.length > maxLength) {
                          find.setSpan(highlightSpan, maxLength, find.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        } else {
                          find.removeSpan(highlightSpan)
                        }
                      }
                    }
                  }
                },
        )

        // Returning true consumes the send action even when canSend rejects the text, so the
        // editor does not run its default handling.
        findViewCached<TextView>(R.id.messageInput)?.setOnEditorActionListener { v, actionId, _ ->
          if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (canSend(v.text)) {
              sendMessage()
            }
            true
          } else {
            false
          }
        }

        // Losing focus hides the suggestion list. The model's hasSuggestions decides when it shows
        // again.
        findViewCached<EditText>(R.id.messageInput)!!.setOnFocusChangeListener { v, hasFocus ->
          if (!hasFocus) {
            findViewCached<RecyclerView>(R.id.userRecyclerView)?.visibility = View.GONE
          }
        }

        // track whether the list is at the bottom to toggle auto scroll
        findViewCached<RecyclerView>(R.id.recyclerView)!!.apply {
          addOnScrollListener(
                  object : RecyclerView.OnScrollListener() {
                    // Dragging turns auto scroll off. When the list settles at the last item,
                    // maybeLoadMore turns it back on.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                      when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                          // stop auto scroll while the user drags the list
                          model.setAutoScroll(false)
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                          maybeLoadMore(linearLayoutManager)
                        }
                      }
                    }
                  },
          )

          // Fires when the list's bounds change, for example when the keyboard opens or closes.
          addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            // keep the same messages in view when the list is resized
            val difference = oldBottom - bottom
            // A shrinking list (positive difference) is always scrolled by the lost height, for
            // example 2000 - 1200 = 800 px, so the bottom messages stay visible. A growing list is
            // shifted only when auto scroll is not on.
            if (difference > 0 || difference < 0 && model.autoScrollEnabled.value != true) {
              findViewCached<RecyclerView>(R.id.recyclerView)?.scrollBy(0, difference)
              maybeLoadMore(linearLayoutManager)
            }
          }
        }

        findViewCached<FloatingActionButton>(R.id.messagesFab)?.setOnClickListener {
          scrollToBottom()
        }

        findViewCached<View>(R.id.chatLoginClickView)?.setOnClickListener { openLogin() }

        // Every adapter change follows the newest message, but only while auto scroll is on. Full
        // refreshes jump there and inserts or removals scroll smoothly.
        messageAdapter?.registerAdapterDataObserver(
                object : RecyclerView.AdapterDataObserver() {
                  private fun scrollOnEvent(smooth: Boolean = true) {
                    if (model.autoScrollEnabled.value == true) scrollToBottom(smooth)
                  }

                  override fun onChanged() = scrollOnEvent(false)

                  override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = scrollOnEvent()

                  override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = scrollOnEvent()
                },
        )
      }
    }
  }

  /**
   * Keeps the list at the bottom after a configuration change when auto scroll is on.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Reads the model's current value. With no model yet, this counts as off.
    val autoScrollOn = viewModel?.autoScrollEnabled?.value == true
    if (autoScrollOn) {
      // scroll once the view has been laid out again
      findViewCached<RecyclerView>(R.id.recyclerView)?.post { scrollToBottom(false) }
    }
  }

  /**
   * Drops the model and adapter references along with the cached views, because they belong to the
   * destroyed view. onViewCreated sets them again.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    viewModel = null
    messageAdapter = null
    clearViewCache()
  }

  override fun onPause() {
    viewModel?.noOp()
    hideKeyboard()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    viewModel?.logResume()
    hideKeyboard()
  }

  /**
   * onViewCreated runs before onStart, so on first start the model already exists and the chat
   * begins connecting here.
   */
  override fun onStart() {
    super.onStart()
    viewModel?.startChat()
    findViewCached<BlurLayout>(R.id.blurLayout)?.startBlur()
  }

  /**
   * The countdown is cancelled when the screen is no longer visible, which also hides the timer
   * bar.
   */
  override fun onStop() {
    viewModel?.stopChat()
    cancelSlowMode()
    findViewCached<BlurLayout>(R.id.blurLayout)?.pauseBlur()
    super.onStop()
  }

  fun clearViewCache() {
    viewCache.clear()
  }

  private fun hideKeyboard() {
    findViewCached<EditText>(R.id.messageInput)?.let { editText ->
      editText.clearFocus()
      editText.hideKeyboard()
    }
  }

  /**
   * Opens the welcome flow of LoginActivity with the paid-content chat messaging type. The login
   * overlay's click listener uses it.
   */
  private fun openLogin() {
    activity?.let { activity ->
      logLifecycleEvent("launchLoginSignUp()", null, true)
      val location = ChatLocation.INSTANCE
      activity.startActivity(LoginActivity.Companion.createWelcomeIntent(activity, WelcomeFragment.MessagingType.PaidContentChat, location))
    }
  }

  /**
   * Maps view ids to views found in the current view hierarchy. Only non-null lookups are stored.
   */
  val viewCache: MutableMap<Int, View?> = mutableMapOf()

  /**
   * Returns the cached view or looks it up and caches it. Before a view exists, or for an absent
   * id, it returns null without caching. The cast is unchecked, so asking for the wrong type fails
   * only where the result is used as that type.
   */
  fun <T : View?> findViewCached(id: Int): T? {
    var targetView: View? = viewCache[id]
    if (targetView == null) {
      targetView = view?.findViewById(id)
      if (targetView != null) {
        viewCache[id] = targetView
      }
    }
    @Suppress("UNCHECKED_CAST")
    return targetView as T?
  }

  /**
   * Counts down the given seconds and ticks every 20 ms, turning the remaining time into progress
   * on the timer bar.
   */
  abstract inner class ProgressTimer(seconds: Int) : CountDownTimer(seconds * 1000L, 20L) {
    /**
     * Total length in milliseconds, kept as a float so the division in onTick yields a fraction.
     */
    private val duration = 1000F * seconds.toFloat()
    /**
     * Set by startTimer and cleared by onFinish, including the manual onFinish call from
     * cancelSlowMode. canSend and sendMessage read it through isRunning.
     */
    private var running = false

    fun startTimer() {
      running = true
      start()
    }

    fun isRunning() = running

    abstract fun onProgress(progress: Int)

    override fun onFinish() {
      running = false
    }

    override fun onTick(millisUntilFinished: Long) {
      // Scales the remaining fraction to the bar's max, so the bar empties over time. With 10 s,
      // 2500 ms left and max 100, 2500/10000*100 gives 25.
      onProgress(((millisUntilFinished / duration) * findViewCached<ProgressBar>(R.id.timer)!!.max).toInt())
    }
  }

  /**
   * A null, zero or negative interval leaves any current countdown running.
   */
  private fun startSlowMode(value: Int?) {
    value?.let { interval ->
      if (interval > 0) {
        cancelSlowMode()
        // The interval is in seconds
        slowModeTimer =
                object : ProgressTimer(interval) {
                  override fun onProgress(progress: Int) {
                    // Ticks arriving after cancellation have running already false and do not move
                    // the bar.
                    if (isRunning()) {
                      findViewCached<ProgressBar>(R.id.timer)?.apply { this.progress = progress }
                    }
                  }

                  // Resets and hides the bar, then recomputes the send button, which canSend may
                  // have disabled while the timer ran.
                  override fun onFinish() {
                    super.onFinish()
                    findViewCached<ProgressBar>(R.id.timer)?.apply { this.progress = 0 }
                    findViewCached<ProgressBar>(R.id.timer)?.apply { visibility = View.GONE }
                    updateSendButton()
                  }
                }

        slowModeTimer?.startTimer()
        findViewCached<ProgressBar>(R.id.timer)?.apply { visibility = View.VISIBLE }
      }
    }
  }

  /**
   * Calling onFinish by hand runs the same UI reset as a natural finish. With no timer yet, both
   * calls do nothing.
   */
  private fun cancelSlowMode() {
    slowModeTimer?.cancel()
    // manually finish the timer so it resets the UI state
    slowModeTimer?.onFinish()
  }

  private fun updateSendButton() {
    val text = findViewCached<EditText>(R.id.messageInput)?.text ?: ""
    val validMessage = canSend(text)
    findViewCached<ImageButton>(R.id.sendButton)?.isEnabled = validMessage
    findViewCached<ImageButton>(R.id.sendButton)?.alpha = if (validMessage) 1f else 0.3f
  }

  private fun canSend(input: CharSequence) = input.isBlank().not() &&
          input.length <= maxLength &&
          (slowModeTimer?.isRunning()?.not() ?: true ||
                  (input.startsWith("/") || input.startsWith("#")))

  companion object {
    // Puts the room id under "#room", the key the roomId property reads back.
    fun newInstance(roomId: String): ChatFragment {
      Logger.log("newInstance()", "ChatFragment", true)
      return ChatFragment().apply {
        arguments = bundleOf("#room" to roomId)
      }
    }

    // Command names that trigger the automatic "@" in afterTextChanged, matched without regard to
    // case as "/name ".
    private val moderationCommands = listOf("mute", "unmute", "block", "unblock", "timeout")
  }

  /**
   * True when the last visible row is the last item. An empty list gives -1 on both sides and
   * counts as at the bottom.
   */
  private fun isAtBottom(layoutManager: LinearLayoutManager): Boolean {
    val position = layoutManager.findLastVisibleItemPosition()
    val size = messageAdapter?.let { adapter ->
      adapter.itemCount - 1
    } ?: RecyclerView.NO_POSITION
    return position == size
  }

  /**
   * Only re-enables auto scroll. Nothing is fetched here.
   */
  private fun maybeLoadMore(layoutManager: LinearLayoutManager) {
    if (isAtBottom(layoutManager)) {
      // resume auto scroll once the list is at the bottom
      viewModel?.setAutoScroll(true)
    }
  }

  /**
   * Whatever the scroll does, auto scroll is turned on afterwards, so later messages keep
   * following.
   */
  private fun scrollToBottom(isAutoScrollEnabled: Boolean = true) {
    findViewCached<RecyclerView>(R.id.recyclerView)?.let { timelineView: RecyclerView ->
      timelineView.layoutManager?.let { layout ->
        scrollToLastItem(layout, isAutoScrollEnabled)
      }
    }

    // resume auto scroll
    viewModel?.setAutoScroll(true)
  }

  /**
   * The cast assumes the list uses a LinearLayoutManager, as set in onViewCreated.
   */
  private fun scrollToLastItem(layoutManager: RecyclerView.LayoutManager, smooth: Boolean) {
    messageAdapter?.let { adapter ->
      val newestMessage = adapter.itemCount - 1
      if (newestMessage >= 0) {
        // only scroll smoothly when the newest message is close, this prevents the enormous
        // scroll after a lot of messages have been sent
        val closeEnough = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        // Smooth scrolling is used only when the newest item is fewer than 50 rows past the last
        // fully visible one. With newest 199 and last visible 120 the gap is 79, so the list jumps
        // instead.
        val shouldSmoothed = (newestMessage - closeEnough) < 50
        if (shouldSmoothed && smooth) {
          layoutManager.smoothScrollToPosition(findViewCached<RecyclerView>(R.id.recyclerView), null, newestMessage)
        } else {
          layoutManager.scrollToPosition(newestMessage)
        }
      }
    }

    // On scroll, hide the scroll fab
    findViewCached<FloatingActionButton>(R.id.messagesFab)?.hide()
  }

  /**
   * The model gets the slow-mode state and decides whether the text goes out. The input is cleared
   * only when it returns true, and clearing it triggers the watcher, which disables the send
   * button.
   */
  private fun sendMessage() {
    viewModel?.let { model ->
      val text = findViewCached<EditText>(R.id.messageInput)?.text
      logLifecycleEvent("sendMessage() text: $text")
      if (model.sendMessage(text.toString(), slowModeTimer?.isRunning() ?: false)) {
        findViewCached<TextView>(R.id.messageInput)?.text = ""
      }
    }
  }

  /**
   * Looks at the word before the cursor. A "/" word at the very start asks for command filtering
   * over the whole text, a word containing "@" asks for username suggestions, and anything else
   * clears them.
   */
  private fun handleInputChanged(text: CharSequence?) {
    val cursor = text ?: findViewCached<EditText>(R.id.messageInput)?.text

    // only use the text from the beginning to the cursor
    val cursorMessageString = cursor?.let { charSequence ->
      charSequence.subSequence(0, findViewCached<EditText>(R.id.messageInput)!!.selectionEnd).toString()
    }

    val lastSpaceIndex = cursorMessageString?.lastIndexOf(" ")
    // lastIndexOf gives -1 when there is no space, so the word starts at 0. For "hi @jo" it gives
    // 3, making the word "@jo", which requests suggestions for "jo".
    val indexOfSymbol = lastSpaceIndex?.let { it + 1 } ?: 0
    // the word being typed at the cursor
    val currentSegment = cursorMessageString?.substring(indexOfSymbol)

    if (indexOfSymbol == 0 && currentSegment?.startsWith("/") == true) {
      viewModel?.filterUsers(cursor)
    } else if (currentSegment?.contains('@') == true) {
      viewModel?.updateSuggestions(currentSegment.substringAfter("@").trim())
    } else {
      viewModel?.clearSuggestions()
    }
  }

  /**
   * Chat errors appear as a long red snackbar in the snackbar container, if the view has one.
   */
  private fun showSnackbar(message: String) {
    findViewCached<CoordinatorLayout>(R.id.snackbarContainer)?.apply {
      Snackbar.make(this, message, Snackbar.LENGTH_LONG)
              .apply { setBackgroundTint(Color.RED) }
              .show()
    }
  }
}
