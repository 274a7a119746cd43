package app.repository

import android.content.Context

/**
 * The ratings store under the name the rating screens and the session use (UserItemsRepository is
 * the one the content handlers fill): one instance should answer for both.
 */
class DownloadRepository(appContext: Context) : UserItemsRepository(appContext)
