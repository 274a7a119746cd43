/*
 * Abstract holder whose only member is an empty Companion instance.
 */
package app.downloads;

public abstract class DownloadConstants {
    public static final Defaults Companion = new Defaults();

    public static final class Defaults {
        private Defaults() {
        }

    }
}
