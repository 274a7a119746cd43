/*
 * Singleton list entry; the private constructor keeps INSTANCE the only instance.
 */
package viewmodels;

public final class EmptyDownloadItem extends DownloadListItem {
    public final static EmptyDownloadItem INSTANCE = new EmptyDownloadItem();
    private EmptyDownloadItem() {

    }
}
