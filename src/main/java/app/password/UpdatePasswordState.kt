package app.password

/** The states of a password change (UpdatePasswordViewModel). */
sealed class UpdatePasswordState {
    object Idle : UpdatePasswordState()

    object Loading : UpdatePasswordState()

    object Success : UpdatePasswordState()

    data class Failure(val message: String) : UpdatePasswordState()
}
