package app.downloads3

/**
 * Told by [DownloadsAdapter] whether the list it is about to show is empty.
 */
interface DownloadsAdapterListener {
    fun onEmptied()

    fun onDataSubmitted()
}
