/*
 * Sort sent as order=desc, titled and described by the sort_order_desc strings.
 */
package app.filter;

import app.item.StringRes2;

public final class OrderDescSort extends SortOption {
  public OrderDescSort() {
    super(StringRes2.sort_order_desc, StringRes2.sort_order_desc_description, "order", "desc", null);
  }
}
