package show;

/**
 * Opens the list screens a link names: the shows list and the episodes list, each from the API
 * path (with the link's query) that DeepLinkHandler builds.
 */
public interface ShowCallback {
    void openShows(String url);

    void openEpisodes(String url);
}
