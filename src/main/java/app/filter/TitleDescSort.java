/*
 * Sort sent as title_order=desc, reusing its title string as subtitle.
 */
package app.filter;

import app.item.StringRes2;

public final class TitleDescSort extends SortOption {
  public TitleDescSort() {
    super(StringRes2.sort_title_desc, StringRes2.sort_title_desc, "title_order", "desc", null);
  }
}
