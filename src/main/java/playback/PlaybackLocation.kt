package playback

/**
 * Where the current content plays: on this device, or on the cast receiver.
 */
enum class PlaybackLocation {
    Local,
    Remote
}
