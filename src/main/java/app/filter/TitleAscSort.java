/*
 * Sort sent as title_order=asc; its title string doubles as subtitle.
 */
package app.filter;

import app.item.StringRes2;

public final class TitleAscSort extends SortOption {
  public TitleAscSort() {
    super(StringRes2.sort_title_asc, StringRes2.sort_title_asc, "title_order", "asc", null);
  }
}
