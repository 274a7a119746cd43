package app.item.ui;

/**
 * The channel part of the deep-link callbacks (AdPlayerView): a channel link opens its page
 * through the Navigator, so nothing is called on it.
 */
public interface ChannelCallback {
}
