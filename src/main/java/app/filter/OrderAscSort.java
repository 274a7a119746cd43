/*
 * Sort sent as order=asc, titled and described by its own strings.
 */
package app.filter;

import app.item.StringRes2;

public final class OrderAscSort extends SortOption {
  public OrderAscSort() {
    super(StringRes2.sort_order_asc, StringRes2.sort_order_asc_description, "order", "asc", null);
  }
}
