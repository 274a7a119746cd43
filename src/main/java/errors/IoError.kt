package errors

/**
 * An error as the app shows it: the server's error code, its message, and a description for the
 * user (the first field error, or the server's extra info). ErrorResponse.toIoError2 builds it.
 */
data class IoError(
    val code: String = "",
    val message: String = "",
    val description: String = ""
) {
    /** The text to show: the description, else the message. */
    fun errorMessage(): String = description.ifEmpty { message }

    /** The server's extra info, which is what the description holds. */
    val extraInfo: String
        get() = description
}
