package validation

/**
 * The states of a forgot-password request (ForgotPasswordViewModel), as LoginValidator shows them.
 */
sealed class StreamSelectedListener {
    object Attempt : StreamSelectedListener()

    object Complete : StreamSelectedListener()

    data class Failed(val message: String) : StreamSelectedListener()
}
