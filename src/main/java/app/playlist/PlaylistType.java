package app.playlist;

/**
 * Types of playlists.
 */

public enum PlaylistType {
  /**
   * Renaming a constant changes its name() and valueOf() lookups.
   */
  Default,
  Watchlist,
  Download
}
