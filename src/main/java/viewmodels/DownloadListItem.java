/*
 * Abstract base shared by EmptyDownloadItem and SeasonHeaderItem; declares no members.
 */
package viewmodels;

public abstract class DownloadListItem extends ListItem2 {
}
